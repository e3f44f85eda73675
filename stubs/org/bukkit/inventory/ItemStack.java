// Stand-in for the Bukkit API (not Bukkit's code): an item type with data and durability.
package org.bukkit.inventory;

import org.bukkit.material.MaterialData;

public class ItemStack {
	private final int typeId;
	private final MaterialData data;
	private final short durability;

	/**
	 * Unlike Bukkit's stack, this keeps no amount.
	 */
	public ItemStack(int typeId, byte data, short durability) {
		this.typeId = typeId;
		this.data = new MaterialData(data);
		this.durability = durability;
	}

	public int getTypeId() {
		return typeId;
	}

	public short getDurability() {
		return durability;
	}

	public MaterialData getData() {
		return data;
	}
}
