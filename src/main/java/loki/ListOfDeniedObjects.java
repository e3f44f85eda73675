/*
 * Groups block and item patterns under a name, together with one flag per action. isEffected
 * reports true only when the list is non-empty, the flag for the requested action is set, and the
 * given block (or the item when no block is given) matches one of the stored elements.
 */
package loki;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class ListOfDeniedObjects {
	
	public final String name;
	private List<Element> elements = new ArrayList<>();
	public boolean place, broke, craft, invContent, invDelete, pickup, drop, intLItem, intRItem, intLBlock, intRBlock, burn, explode, pistonPush,
			pistonDrag;
	
	/**
	 * One pattern, where data and durability of -1 match any value. equals and hashCode compare
	 * all three fields, which lets add drop duplicate patterns.
	 */
	public static class Element {
		public final int id;
		public final byte data;
		public final short durability;
		
		@Override
		public boolean equals(Object obj) {
			if (obj == null)
				return false;
			if (this.getClass() != obj.getClass())
				return false;
			final Element other = (Element) obj;
			if (id != other.id)
				return false;
			if (data != other.data)
				return false;
			if (durability != other.durability)
				return false;
			return true;
		}
		
		@Override
		public int hashCode() {
			int hash = 3;
			hash = 89 * hash + id;
			hash = 89 * hash + data;
			hash = 89 * hash + durability;
			return hash;
		}
		
		public Element(int id) {
			this.id = id;
			this.data = -1;
			this.durability = -1;
		}
		
		/**
		 * The byte and short overloads are picked by the static argument type, so callers must
		 * cast the second value to choose between data and durability.
		 */
		public Element(int id, byte data) {
			this.id = id;
			this.data = data;
			this.durability = -1;
		}
		
		public Element(int id, short durability) {
			this.id = id;
			this.data = -1;
			this.durability = durability;
		}
		
		public Element(int id, byte data, short durability) {
			this.id = id;
			this.data = data;
			this.durability = durability;
		}
		
		public boolean isThis(ItemStack item) {
			return (item.getTypeId() == id && (data == -1 || item.getData().getData() == data) && (durability == -1 || item.getDurability() == durability));
		}
		
		public boolean isThis(Block block) {
			// Blocks have no durability, so only id and data are compared.
			return (block.getTypeId() == id && (data == -1 || block.getData() == data));
		}
	}
	
	public void add(Element e) {
		// The duplicate check uses equals and scans the whole list, so each add costs time linear
		// in the list size.
		if (!elements.contains(e))
			elements.add(e);
	}
	
	public ListOfDeniedObjects(String name) {
		this.name = name;
		place = false;
		broke = false;
		craft = false;
		invContent = false;
		invDelete = false;
		pickup = false;
		drop = false;
		intLItem = false;
		intRItem = false;
		intLBlock = false;
		intRBlock = false;
		burn = false;
		explode = false;
		pistonPush = false;
		pistonDrag = false;
	}
	
	public boolean isEffected(String type, Block block, ItemStack item) {
		if (elements.isEmpty())
			return false;
		if (!isEffect(type))
			return false;
		// A non-null block takes precedence and the item is consulted only when block is null;
		// both null gives false.
		if (block != null) {
			for (Element e : elements) {
				if (e.isThis(block))
					return true;
			}
			return false;
		} else if (item != null) {
			for (Element e : elements) {
				if (e.isThis(item))
					return true;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Most names match case-insensitively, but the two piston names need exact case. Any other
	 * name returns false, so an unknown action never affects anything.
	 */
	private boolean isEffect(String t) {
		if (t.equalsIgnoreCase("place"))
			return place;
		else if (t.equalsIgnoreCase("craft"))
			return craft;
		else if (t.equalsIgnoreCase("invContent"))
			return invContent;
		else if (t.equalsIgnoreCase("invDelete"))
			return invDelete;
		else if (t.equalsIgnoreCase("pickup"))
			return pickup;
		else if (t.equalsIgnoreCase("drop"))
			return drop;
		else if (t.equalsIgnoreCase("intLItem"))
			return intLItem;
		else if (t.equalsIgnoreCase("intRItem"))
			return intRItem;
		else if (t.equalsIgnoreCase("intLBlock"))
			return intLBlock;
		else if (t.equalsIgnoreCase("intRBlock"))
			return intRBlock;
		else if (t.equalsIgnoreCase("explode"))
			return explode;
		else if (t.equalsIgnoreCase("break"))
			return broke;
		else if (t.equalsIgnoreCase("burn"))
			return burn;
		else if (t.equals("pistonPush"))
			return pistonPush;
		else if (t.equals("pistonDrag"))
			return pistonDrag;
		return false;
	}
}
