/*
 * Strips configured block types out of chunks as they are generated or loaded, by scanning every
 * position and replacing matches with air (id 0). Nothing is registered until initListener is
 * called.
 */
package loki;

import org.bukkit.Chunk;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkPopulateEvent;

public class Force implements Listener {
	
	private final Blocker plugin;
	
	public Force(Blocker plugin) {
		this.plugin = plugin;
	}
	
	public void initListener() {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onChunkPopulate(ChunkPopulateEvent e) {
		// Populated chunks reuse the load logic by wrapping the chunk in a new ChunkLoadEvent
		// flagged as new; that event is passed straight to the handler, not fired through the
		// server.
		onChunkLoad(new ChunkLoadEvent(e.getChunk(), true));
	}
	
	// Replaces with air every block whose "id" or "id:data" is listed in plugin.forceIdData
	@EventHandler
	public void onChunkLoad(ChunkLoadEvent e) {
		Chunk eventChunk = e.getChunk();
		// Writes go through the chunk fetched from the server's world by name, while reads use the
		// event's own chunk.
		Chunk worldChunk = plugin.getServer().getWorld(e.getWorld().getName()).getChunkAt(eventChunk.getX(), eventChunk.getZ());
		for (int x = 0; x < 16; x++) {
			for (int z = 0; z < 16; z++) {
				for (int y = 0; y < 256; y++) {
					if (eventChunk.getBlock(x, y, z).getTypeId() != 0) {
						Block block = eventChunk.getBlock(x, y, z);
						if (plugin.forceIdData.contains(String.valueOf(block.getTypeId())) || plugin.forceIdData.contains(String.valueOf(block.getTypeId())
								.concat(":").concat(String.valueOf(block.getData())))) {
							worldChunk.getBlock(x, y, z).setTypeId(0);
						}
					}
				}
			}
		}
	}
}
