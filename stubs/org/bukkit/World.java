// Stand-in for the Bukkit API (not Bukkit's code): a world made of chunks created on first use.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final Map<Long, Chunk> chunks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Chunk getChunkAt(int cx, int cz) {
		// Chunks start empty here instead of being generated as on a server.
		return chunks.computeIfAbsent(((long) cx << 32) | (cz & 0xFFFFFFFFL), key -> new Chunk(this, cx, cz));
	}

	public Block getBlockAt(int x, int y, int z) {
		return getChunkAt(x >> 4, z >> 4).getBlock(x & 15, y, z & 15);
	}
}
