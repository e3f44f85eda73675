/*
 * Holds one deny rule for a block or item type: an id, plus data and durability values where -1
 * matches any, optional X/Y/Z bounds, biome and world filters, and one boolean per action. The
 * isIt overloads decide whether a block or item falls under the rule. The isBlocked overloads
 * return true as soon as the position lies outside the area, biome or world filters, and otherwise
 * hand the action name to isDoable.
 */
package loki;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DenyObject {
	public final int id;
	public final byte data;
	public final short durability;
	public List<Biome> biomes;
	public List<String> worlds;
	public int minX, maxX, minZ, maxZ, minY, maxY;
	public boolean place, craft, inventoryContent, inventoryDelete, pickup, drop, interactil, interactir, interactbl, interactbr, pistond,
			pistonp, explode, damage, broke, fire;
	
	/**
	 * The damage argument is stored as durability; broke, damage and fire are not assigned here
	 * and keep Java's default false.
	 */
	public DenyObject(int id, byte data, short damage) {
		this.id = id;
		this.data = data;
		this.durability = damage;
		place = false;
		craft = false;
		inventoryContent = false;
		inventoryDelete = false;
		pickup = false;
		drop = false;
		interactil = false;
		interactir = false;
		interactbl = false;
		interactbr = false;
		pistond = false;
		pistonp = false;
		explode = false;
		// Must run so that biomes and worlds are non-null lists, since isBlocked calls isEmpty on
		// them.
		nullPos();
	}
	
	public boolean isIt(Block block) {
		if (block.getTypeId() == id && (block.getData() == data || data == -1))
			return true;
		else
			return false;
	}
	
	public boolean isIt(ItemStack item) {
		if (item.getTypeId() == id && (item.getData().getData() == data || data == -1) && (item.getDurability() == durability || durability == -1))
			return true;
		else
			return false;
	}
	
	public boolean isBlocked(String type, Player player) {
		// Y is only filtered when both bounds are non-negative, so the default -1 pair leaves
		// height unrestricted. X and Z need no such guard here because their defaults span almost
		// the whole int range.
		if (minY > -1 && maxY > -1) {
			if (player.getLocation().getY() < minY || player.getLocation().getY() > maxY)
				return true;
		}
		if (player.getLocation().getX() < minX || player.getLocation().getX() > maxX)
			return true;
		if (player.getLocation().getZ() < minZ || player.getLocation().getZ() > maxZ)
			return true;
		if (!biomes.isEmpty()) {
			if (!biomes.contains(player.getLocation().getBlock().getBiome()))
				return true;
		}
		if (!worlds.isEmpty()) {
			// World names are lowercased before lookup, so entries in worlds must be stored in
			// lower case to ever match.
			if (!worlds.contains(player.getWorld().getName().toLowerCase()))
				return true;
		}
		return isDoable(type);
	}
	
	public boolean isBlocked(String type, Block block) {
		if (minY != -1 && maxY != -1) {
			if (block.getY() < minY || block.getY() > maxY)
				return true;
		}
		// Skipped while both X bounds still hold the unbounded defaults set by nullPos.
		if (!(minX == Integer.MIN_VALUE + 1 && maxX == Integer.MAX_VALUE)) {
			if (block.getX() < minX || block.getX() > maxX)
				return true;
		}
		if (!(minZ == Integer.MIN_VALUE + 1 && maxZ == Integer.MAX_VALUE)) {
			if (block.getZ() < minZ || block.getZ() > maxZ)
				return true;
		}
		
		if (!biomes.isEmpty()) {
			if (!biomes.contains(block.getBiome()))
				return true;
		}
		if (!worlds.isEmpty()) {
			if (!worlds.contains(block.getWorld().getName().toLowerCase()))
				return true;
		}
		return isDoable(type);
	}
	
	/**
	 * Returns the flag for the named action, matched case-sensitively. All flags start false, and
	 * any unknown name returns true.
	 */
	public boolean isDoable(String type) {
		if (type.equals("place"))
			return place;
		else if (type.equals("craft"))
			return craft;
		else if (type.equals("invContent"))
			return inventoryContent;
		else if (type.equals("invDelete"))
			return inventoryDelete;
		else if (type.equals("pickup"))
			return pickup;
		else if (type.equals("drop"))
			return drop;
		else if (type.equals("intLItem"))
			return interactil;
		else if (type.equals("intRItem"))
			return interactir;
		else if (type.equals("intLBlock"))
			return interactbl;
		else if (type.equals("intRBlock"))
			return interactbr;
		else if (type.equals("explode"))
			return explode;
		else if (type.equals("break"))
			return broke;
		else if (type.equals("burn"))
			return fire;
		else if (type.equals("pistonPush"))
			return pistonp;
		else if (type.equals("pistonDrag"))
			return pistond;
		else
			return true;
	}
	
	/**
	 * For example, id 35 with data 14 and durability -1 gives "35D14"; id 276 with data -1 and
	 * durability 5 gives "276U5"; both -1 gives the bare id such as "35".
	 */
	public String toPermission() {
		if (durability == -1) {
			if (data == -1)
				return id + "";
			else
				return id + "D" + data;
		} else {
			if (data == -1)
				return id + "U" + durability;
			else
				return id + "D" + data + "U" + durability;
		}
	}
	
	// Integer.MIN_VALUE + 1 / Integer.MAX_VALUE mark unbounded X and Z, -1 marks unbounded Y
	private void nullPos() {
		minX = Integer.MIN_VALUE + 1;
		maxX = Integer.MAX_VALUE;
		minZ = Integer.MIN_VALUE + 1;
		maxZ = Integer.MAX_VALUE;
		minY = -1;
		maxY = -1;
		biomes = new ArrayList<>();
		worlds = new ArrayList<>();
	}
}
