// Stand-in for the Bukkit server: a player places blocks and we print what the plug-in did.
package example;

import java.io.File;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;

public class PlaceBlocks {
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		World world = server.createWorld("world");
		server.loadPlugin();
		Player player = new Player("player", new Location(world, 0, 64, 0));
		List<String> messages = player.getMessages();
		for (String arg : args) {
			String[] parts = arg.split(":");
			Block block = world.getBlockAt(0, 64, 0);
			block.setTypeId(Integer.parseInt(parts[0]));
			block.setData(parts.length > 1 ? Byte.parseByte(parts[1]) : 0);
			int before = messages.size();
			BlockPlaceEvent event = new BlockPlaceEvent(block, player);
			server.getPluginManager().callEvent(event);
			System.out.println(arg + " cancelled=" + event.isCancelled() + " " + (messages.size() > before ? messages.get(messages.size() - 1) : ""));
		}
	}
}
