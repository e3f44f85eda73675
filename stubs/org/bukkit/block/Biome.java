// Stand-in for the Bukkit API (not Bukkit's code): biomes.
package org.bukkit.block;

public enum Biome {
	PLAINS, DESERT, FOREST, SWAMPLAND, TAIGA, JUNGLE, OCEAN, RIVER
}
