// Stand-in for the Bukkit API (not Bukkit's code): someone clicks a slot of an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final HumanEntity who;
	private ItemStack current;
	private ItemStack cursor;

	public InventoryClickEvent(HumanEntity who, ItemStack current, ItemStack cursor) {
		this.who = who;
		this.current = current;
		this.cursor = cursor;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public ItemStack getCurrentItem() {
		return current;
	}

	/**
	 * Only changes this field; Bukkit's puts the item in the clicked slot.
	 */
	public void setCurrentItem(ItemStack current) {
		this.current = current;
	}

	public ItemStack getCursor() {
		return cursor;
	}

	public void setCursor(ItemStack cursor) {
		this.cursor = cursor;
	}
}
