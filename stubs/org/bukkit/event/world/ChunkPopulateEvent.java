// Stand-in for the Bukkit API (not Bukkit's code): a new chunk is filled in.
package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.event.Event;

public class ChunkPopulateEvent extends Event {
	private final Chunk chunk;

	public ChunkPopulateEvent(Chunk chunk) {
		this.chunk = chunk;
	}

	public Chunk getChunk() {
		return chunk;
	}

	public World getWorld() {
		return chunk.getWorld();
	}
}
