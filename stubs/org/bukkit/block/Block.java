// Stand-in for the Bukkit API (not Bukkit's code): a view on one position of a chunk.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;

public class Block {
	private final Chunk chunk;
	private final int x;
	private final int y;
	private final int z;
	private final int index;

	public Block(Chunk chunk, int x, int y, int z) {
		this.chunk = chunk;
		this.x = x;
		this.y = y;
		this.z = z;
		this.index = (x * 16 + z) * 256 + y;
	}

	public int getTypeId() {
		return chunk.types[index];
	}

	public void setTypeId(int typeId) {
		chunk.types[index] = typeId;
	}

	public byte getData() {
		return chunk.data[index];
	}

	public void setData(byte data) {
		chunk.data[index] = data;
	}

	public int getX() {
		return chunk.getX() * 16 + x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return chunk.getZ() * 16 + z;
	}

	public World getWorld() {
		return chunk.getWorld();
	}

	public Biome getBiome() {
		return chunk.biomes[index];
	}

	public void setBiome(Biome biome) {
		chunk.biomes[index] = biome;
	}

	/**
	 * Returns the flag stored by setPowered, unlike Bukkit, where it reflects redstone power at
	 * the block.
	 */
	public boolean isBlockPowered() {
		return chunk.powered[index];
	}

	public void setPowered(boolean powered) {
		chunk.powered[index] = powered;
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face, 1);
	}

	public Block getRelative(BlockFace face, int distance) {
		return getWorld().getBlockAt(getX() + face.getModX() * distance, y + face.getModY() * distance, getZ() + face.getModZ() * distance);
	}

	public Location getLocation() {
		return new Location(getWorld(), getX(), y, getZ());
	}
}
