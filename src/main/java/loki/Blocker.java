/*
 * Loads deny rules from YAML files in the plugin's data folder when the plugin is enabled, then
 * answers the listeners' questions about whether a player may act on a block, item or entity.
 * onEnable first lets DefaultConfigurator write its default files. It then reads switches from
 * config.yml, DenyObject entries from configurable.yml, ListOfDeniedObjects from list.yml, and
 * DenyEntity entries from entitis.yml, which are keyed by their lower-case type. Listeners are
 * created only after every collection is filled. The block and item checks, and isBlockable, test
 * single objects first and lists second.
 */
package loki;

import cloneConfigurator.ConfigurationSection;
import cloneConfigurator.file.FileConfiguration;
import cloneConfigurator.file.YamlConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Blocker extends JavaPlugin {
	public Language lang;
	public AllListener listener;
	/**
	 * Holds one DenyObject for each top-level section of configurable.yml, in file order; the
	 * block and item checks stop at the first entry that denies.
	 */
	public List<DenyObject> denied = new ArrayList<>();
	/**
	 * Keyed by the lower-cased "type" value, so two sections with the same type leave only the
	 * later one in the map.
	 */
	public Map<String, DenyEntity> entitis = new HashMap<>();
	public List<ListOfDeniedObjects> lists = new ArrayList<>();
	/**
	 * Raw strings from force.id-data; the tests use both a plain id ("8") and an id:data pair
	 * ("35:7").
	 */
	public List<String> forceIdData = new ArrayList<>();
	public boolean place, broke, craft, invcont, invdel, pickup, drop, itemintL, itemintR, blockintL, blockintR, fire, explode, entity,
			oldEventSystem;
	// config.yml has no piston switch: a DenyObject's piston flags are never doable
	public boolean pistonP = true, pistonD = true;
	
	@Override
	public void onEnable() {
		try {
			// An IOException is logged and loading goes on, so the plugin still enables on
			// whatever files already exist.
			new DefaultConfigurator().Init(getDataFolder());
		} catch (IOException ex) {
			Logger.getLogger(Blocker.class.getName()).log(Level.SEVERE, null, ex);
		}
		FileConfiguration config = load("config.yml");
		oldEventSystem = config.getBoolean("old-event-system");
		forceIdData = config.getList("force.id-data");
		place = config.getBoolean("place");
		broke = config.getBoolean("break");
		craft = config.getBoolean("craft");
		invcont = config.getBoolean("inventory.content");
		invdel = config.getBoolean("inventory.delete");
		pickup = config.getBoolean("pickup");
		drop = config.getBoolean("drop");
		itemintL = config.getBoolean("interact.left-item");
		itemintR = config.getBoolean("interact.right-item");
		blockintL = config.getBoolean("interact.left-block");
		blockintR = config.getBoolean("interact.right-block");
		fire = config.getBoolean("block-burn");
		explode = config.getBoolean("block-explode");
		entity = config.getBoolean("entitys");
		
		FileConfiguration file = load("configurable.yml");
		for (String key : file.getKeys(false)) {
			ConfigurationSection cs = file.getConfigurationSection(key);
			// The int-to-byte and int-to-short casts wrap values outside their range; -1 survives
			// both casts and, per the tests, matches any data or damage.
			DenyObject o = new DenyObject(cs.getInt("id"), (byte) cs.getInt("data"), (short) cs.getInt("damage"));
			o.place = cs.getBoolean("place");
			o.broke = cs.getBoolean("break");
			o.craft = cs.getBoolean("craft");
			// A single "inventory" key sets both inventory switches, unlike config.yml, which has
			// separate content and delete keys.
			o.inventoryContent = o.inventoryDelete = cs.getBoolean("inventory");
			o.pickup = cs.getBoolean("pickup");
			o.drop = cs.getBoolean("drop");
			// A single "interact-item" key covers left and right clicks with the item, and
			// "interact-block" does the same for clicks on the block.
			o.interactil = o.interactir = cs.getBoolean("interact-item");
			o.interactbl = o.interactbr = cs.getBoolean("interact-block");
			o.explode = cs.getBoolean("explode");
			o.fire = cs.getBoolean("burn");
			o.minX = cs.getInt("min-x");
			o.maxX = cs.getInt("max-x");
			o.minZ = cs.getInt("min-z");
			o.maxZ = cs.getInt("max-z");
			o.minY = cs.getInt("min-y");
			o.maxY = cs.getInt("max-y");
			// Biome names are upper-cased before Biome.valueOf, so "plains" in the file works; a
			// name with no matching constant makes valueOf throw and stops onEnable.
			readBiomes(cs, o.biomes);
			denied.add(o);
		}
		
		file = load("list.yml");
		for (String name : file.getKeys(false)) {
			ConfigurationSection cs = file.getConfigurationSection(name);
			// Each list takes the name of its section; every child under its "list" section
			// becomes one id/data/damage element.
			ListOfDeniedObjects l = new ListOfDeniedObjects(name);
			l.place = cs.getBoolean("type.place");
			l.broke = cs.getBoolean("type.break");
			l.craft = cs.getBoolean("type.craft");
			l.pickup = cs.getBoolean("type.pickup");
			l.drop = cs.getBoolean("type.drop");
			l.burn = cs.getBoolean("type.block-burn");
			l.explode = cs.getBoolean("type.block-explode");
			l.invContent = cs.getBoolean("inventory.content");
			l.invDelete = cs.getBoolean("inventory.delete");
			l.intLItem = cs.getBoolean("interact.left-item");
			l.intRItem = cs.getBoolean("interact.right-item");
			l.intLBlock = cs.getBoolean("interact.left-block");
			l.intRBlock = cs.getBoolean("interact.right-block");
			ConfigurationSection elements = cs.getConfigurationSection("list");
			for (String key : elements.getKeys(false)) {
				ConfigurationSection e = elements.getConfigurationSection(key);
				l.add(new ListOfDeniedObjects.Element(e.getInt("id"), (byte) e.getInt("data"), (short) e.getInt("damage")));
			}
			lists.add(l);
		}
		
		file = load("entitis.yml");
		for (String key : file.getKeys(false)) {
			ConfigurationSection cs = file.getConfigurationSection(key);
			DenyEntity d = new DenyEntity(cs.getString("type"));
			d.attack = cs.getBoolean("attack");
			d.interact = cs.getBoolean("interact");
			d.projectile = cs.getBoolean("projectile");
			d.contact = cs.getBoolean("contact");
			d.drowning = cs.getBoolean("drowning");
			d.lava = cs.getBoolean("lava");
			d.light = cs.getBoolean("lighting-strike");
			d.magic = cs.getBoolean("magic");
			d.poison = cs.getBoolean("poison");
			d.suffocate = cs.getBoolean("suffocation");
			d.explode = cs.getBoolean("explode");
			d.fire = cs.getBoolean("burn");
			readBiomes(cs, d.biomes);
			entitis.put(cs.getString("type").toLowerCase(), d);
		}
		
		// Language is built before any listener exists, so the first event that sends a message
		// already has its texts.
		lang = new Language(this);
		// With "enable" false the data is still loaded but no listener is registered, so no event
		// is ever cancelled.
		if (config.getBoolean("enable")) {
			listener = new AllListener(this);
			listener.InitListeners();
			// The second listener set is skipped when old-event-system is on; the tests show
			// crafting is then no longer blocked while block placing still is.
			if (!oldEventSystem)
				new newListener(this).InitListeners();
			if (config.getBoolean("force.enable"))
				new Force(this).initListener();
		}
	}
	
	private FileConfiguration load(String name) {
		return YamlConfiguration.loadConfiguration(new File(getDataFolder(), name));
	}
	
	private static void readBiomes(ConfigurationSection cs, List<Biome> biomes) {
		for (String b : cs.getList("biomes"))
			biomes.add(Biome.valueOf(b.toUpperCase()));
	}
	
	/**
	 * An action-wide node such as "lokiblocker.place" lets the player through at once. Otherwise
	 * the first matching DenyObject whose isBlocked(type, block) is false denies, unless the
	 * player has that object's own node; lokiblocker.break.3, for example, lifts the break rule
	 * for the default dirt entry. Lists are checked after objects.
	 */
	public boolean canPlayer(Player player, Block block, String type) {
		if (player.hasPermission("lokiblocker." + type))
			return true;
		for (DenyObject o : denied) {
			if (o.isIt(block) && !o.isBlocked(type, block) && !player.hasPermission("lokiblocker." + type + "." + o.toPermission()))
				return false;
		}
		for (ListOfDeniedObjects l : lists) {
			if (l.isEffected(type, block, null) && !canList(player, type, block.getTypeId(), block.getData()))
				return false;
		}
		return true;
	}
	
	/**
	 * Same order as the block overload, but isBlocked receives the player instead of a block, and
	 * the data byte comes from the stack's MaterialData.
	 */
	public boolean canPlayer(Player player, ItemStack item, String type) {
		if (player.hasPermission("lokiblocker." + type))
			return true;
		for (DenyObject o : denied) {
			if (o.isIt(item) && !o.isBlocked(type, player) && !player.hasPermission("lokiblocker." + type + "." + o.toPermission()))
				return false;
		}
		for (ListOfDeniedObjects l : lists) {
			if (l.isEffected(type, null, item) && !canList(player, type, item.getTypeId(), item.getData().getData()))
				return false;
		}
		return true;
	}
	
	/**
	 * Either node is enough: for id 35 and data 7 under "place", both "lokiblocker.list.place.35"
	 * and "lokiblocker.list.place.35.7" allow the action.
	 */
	private static boolean canList(Player player, String type, int id, byte data) {
		String node = "lokiblocker.list." + type + "." + id;
		return player.hasPermission(node) || player.hasPermission(node + "." + data);
	}
	
	/**
	 * An entity type with no entry is always allowed; otherwise the DenyEntity decides, and
	 * "lokiblocker.entity.<type>.<name>" (e.g. lokiblocker.entity.attack.cow) lets the player
	 * through anyway.
	 */
	public boolean canPlayer(Player player, Entity entity, String type) {
		String name = getEntityName(entity).toLowerCase();
		DenyEntity d = entitis.get(name);
		return d == null || d.canPlayer(type, entity) || player.hasPermission("lokiblocker.entity." + type + "." + name);
	}
	
	/**
	 * Applies the same object and list tests as the block check but ignores permissions, so it
	 * answers whether any rule covers the block at all.
	 */
	public boolean isBlockable(Block block, String type) {
		for (DenyObject o : denied) {
			if (o.isIt(block) && !o.isBlocked(type, block))
				return true;
		}
		for (ListOfDeniedObjects l : lists) {
			if (l.isEffected(type, block, null))
				return true;
		}
		return false;
	}
	
	public static String getEntityName(Entity entity) {
		return entity.getType().getName();
	}
}
