// Stand-in for the Bukkit API (not Bukkit's code): 16x256x16 blocks kept in arrays.
package org.bukkit;

import java.util.Arrays;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public class Chunk {
	public final int[] types = new int[16 * 256 * 16];
	public final byte[] data = new byte[16 * 256 * 16];
	public final Biome[] biomes = new Biome[16 * 256 * 16];
	public final boolean[] powered = new boolean[16 * 256 * 16];
	private final World world;
	private final int x;
	private final int z;

	Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
		// Every position starts as PLAINS here; Bukkit's chunks take their biomes from world
		// generation.
		Arrays.fill(biomes, Biome.PLAINS);
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public World getWorld() {
		return world;
	}

	public Block getBlock(int x, int y, int z) {
		return new Block(this, x, y, z);
	}
}
