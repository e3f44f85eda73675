// Stand-in for the Bukkit API (not Bukkit's code): the data byte of an item.
package org.bukkit.material;

/**
 * Holds only the data byte; Bukkit's also keeps the item type.
 */
public class MaterialData {
	private final byte data;

	public MaterialData(byte data) {
		this.data = data;
	}

	public byte getData() {
		return data;
	}
}
