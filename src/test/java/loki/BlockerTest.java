/*
 * Checks the plugin end to end on a small in-process server that loads it from a temporary plugins
 * folder. enable() writes the files a test needs, loads the plugin, and creates a world and a
 * player at 0, 64, 0; any file it does not write comes from the defaults. Events go through the
 * server's plugin manager, and each test then checks whether the event was cancelled, the player's
 * last red message, or the world's blocks. Calling enable() a second time starts a fresh server on
 * files changed by hand.
 */
package loki;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkPopulateEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The plug-in as the stand-in server loads it from plugin.yml, on the default files or on files written by hand.
public class BlockerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Server server;
	private World world;
	private Player player;

	@Test
	public void enableCreatesFilesAndHooksWhatConfigTurnsOn() throws Exception {
		enable();
		for (String name : Arrays.asList("config.yml", "configurable.yml", "list.yml", "entitis.yml", "language.yml"))
			assertTrue(name, file(name).isFile());
		// With the default files, placing id 3 is refused, which shows the listeners are
		// registered.
		assertTrue(call(new BlockPlaceEvent(block(0, 64, 0, 3, 0), player)).isCancelled());

		// The default keys are still added to the hand-written file ("old-event-system: false"
		// appears), yet with enable: false nothing is registered and the same place goes through.
		enable("config.yml", "enable: false\n");
		assertTrue(read("config.yml").contains("old-event-system: false"));
		assertFalse(call(new BlockPlaceEvent(block(0, 64, 0, 3, 0), player)).isCancelled());
	}

	@Test
	public void blockPlaceBreakAndDamageOfConfiguredObject() throws Exception {
		enable();
		Block dirt = block(0, 64, 0, 3, 0);
		assertTrue(call(new BlockPlaceEvent(dirt, player)).isCancelled());
		assertEquals(ChatColor.RED + "Устанавливать данный блок запрещено!", lastMessage());
		assertTrue(call(new BlockBreakEvent(dirt, player)).isCancelled());
		// Damaging a block counts as breaking: it is cancelled and sends the break message.
		assertTrue(call(new BlockDamageEvent(dirt, player)).isCancelled());
		assertEquals(ChatColor.RED + "Ломать данный блок запрещено!", lastMessage());
		// Id 2 has no entry, so placing it goes through.
		assertFalse(call(new BlockPlaceEvent(block(1, 64, 0, 2, 0), player)).isCancelled());
		player.addPermission("lokiblocker.break.3");
		// The per-object node lifts the break rule for dirt only.
		assertFalse(call(new BlockBreakEvent(dirt, player)).isCancelled());

		// Writing configurable.yml with only this entry drops the default objects, so dirt is no
		// longer denied; missing keys such as min-y are added to the file.
		enable("configurable.yml", "bedrock:\n  id: 7\n  place: true\n");
		assertTrue(read("configurable.yml").contains("min-y: -1"));
		// With only "place: true" written, breaking bedrock is refused while placing it goes
		// through.
		assertTrue(call(new BlockBreakEvent(block(0, 64, 0, 7, 0), player)).isCancelled());
		assertFalse(call(new BlockPlaceEvent(block(0, 64, 0, 7, 0), player)).isCancelled());
		assertFalse(call(new BlockPlaceEvent(dirt, player)).isCancelled());
	}

	@Test
	public void itemPickupAndDrop() throws Exception {
		// Pickup and drop are off by default, so both switches are turned on in config.yml.
		enable("config.yml", "pickup: true\ndrop: true\n");
		assertTrue(call(new PlayerPickupItemEvent(player, item(3, 0, 0))).isCancelled());
		assertEquals(ChatColor.RED + "Данный предмет подбирать запрещено!", lastMessage());
		assertTrue(call(new PlayerDropItemEvent(player, item(3, 0, 0))).isCancelled());
		assertEquals(ChatColor.RED + "Данный предмет выбрасывать запрещено!", lastMessage());
		assertFalse(call(new PlayerDropItemEvent(player, item(2, 0, 0))).isCancelled());
	}

	@Test
	public void clicksWithItemAndOnBlock() throws Exception {
		enable();
		// A left click in the air with item 5 uses the item message, while a right click on block
		// 5 uses the block message.
		assertTrue(call(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, stack(5, 0, 0), null)).isCancelled());
		assertEquals(ChatColor.RED + "Взаимодействие данным объектом запрещено!", lastMessage());
		assertTrue(call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, block(0, 64, 0, 5, 0))).isCancelled());
		assertEquals(ChatColor.RED + "Взаимодействие с данным объектом запрещено!", lastMessage());
		assertFalse(call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, stack(3, 0, 0), block(0, 64, 0, 3, 0))).isCancelled());
	}

	@Test
	public void craftingAndInventory() throws Exception {
		enable();
		// The data byte matters here: result 5 with data 3 is refused, data 0 is not.
		assertTrue(call(new CraftItemEvent(new Recipe(stack(5, 3, 0)), player)).isCancelled());
		assertEquals(ChatColor.RED + "Данный крафт запрещён!", lastMessage());
		assertFalse(call(new CraftItemEvent(new Recipe(stack(5, 0, 0)), player)).isCancelled());
		// The cancelled click also clears the current item while the cursor stack stays; with the
		// data-3 stack in the first slot and no second stack, the click passes.
		InventoryClickEvent click = call(new InventoryClickEvent(player, stack(5, 0, 0), stack(5, 3, 0)));
		assertTrue(click.isCancelled());
		assertNull(click.getCurrentItem());
		assertNotNull(click.getCursor());
		assertEquals(ChatColor.RED + "Данный предмет запрещён!", lastMessage());
		assertFalse(call(new InventoryClickEvent(player, stack(5, 3, 0), null)).isCancelled());
	}

	@Test
	public void explosionsBurningAndPistonsSpareProtectedBlocks() throws Exception {
		enable("config.yml", "block-burn: true\nblock-explode: true\n");
		Block cobble = block(1, 64, 0, 4, 0), oak = block(2, 64, 0, 5, 0), stone = block(3, 64, 0, 1, 0);
		// Only cobblestone (id 4) stays in the explosion list; the oak (id 5) and stone (id 1)
		// blocks are spared.
		EntityExplodeEvent boom = call(new EntityExplodeEvent(null, cobble.getLocation(), new ArrayList<>(Arrays.asList(cobble, oak, stone))));
		assertEquals(Arrays.asList(cobble), boom.blockList());
		assertTrue(call(new BlockBurnEvent(block(0, 64, 1, 5, 2))).isCancelled());
		assertFalse(call(new BlockBurnEvent(cobble)).isCancelled());
		// Pistons are refused even though config.yml has no piston switch: pushing the oak block
		// is cancelled and pushing cobblestone is not.
		assertTrue(call(new BlockPistonExtendEvent(block(0, 64, 5, 29, 0), Arrays.asList(oak), BlockFace.EAST)).isCancelled());
		assertFalse(call(new BlockPistonExtendEvent(block(0, 64, 5, 29, 0), Arrays.asList(cobble), BlockFace.EAST)).isCancelled());

		// Data 13 (8 | 5) carries the 8 bit; after the cancelled retract the data is 5 and block
		// 34 in front is gone.
		Block piston = block(0, 70, 0, 29, 8 | 5);
		block(1, 70, 0, 34, 0);
		block(2, 70, 0, 5, 0);
		assertTrue(call(new BlockPistonRetractEvent(piston, BlockFace.EAST, true)).isCancelled());
		assertEquals(5, piston.getData());
		assertEquals(0, world.getBlockAt(1, 70, 0).getTypeId());
	}

	@Test
	public void entitiesAttackInteractAndDamageCauses() throws Exception {
		enable();
		Entity cow = new Entity(EntityType.COW, new Location(world, 5, 64, 5));
		EntityDamageByEntityEvent hit = call(new EntityDamageByEntityEvent(player, cow, DamageCause.ENTITY_ATTACK, 4));
		assertTrue(hit.isCancelled());
		// A cancelled attack also sets the damage to 0.
		assertEquals(0, hit.getDamage());
		assertEquals(ChatColor.RED + "Запрещено наносить урон!", lastMessage());
		assertTrue(call(new PlayerInteractEntityEvent(player, cow)).isCancelled());
		assertEquals(ChatColor.RED + "С данным объектом запрещено взаимодействовать!", lastMessage());
		assertFalse(call(new EntityDamageByEntityEvent(player, new Entity(EntityType.VILLAGER, cow.getLocation()), DamageCause.ENTITY_ATTACK, 4)).isCancelled());
		player.addPermission("lokiblocker.entity.attack.cow");
		// The entity node lets this player attack cows again.
		assertFalse(call(new EntityDamageByEntityEvent(player, cow, DamageCause.ENTITY_ATTACK, 4)).isCancelled());

		Entity creeper = new Entity(EntityType.CREEPER, cow.getLocation());
		// For the same creeper, lava damage is cancelled but drowning is not, because each damage
		// cause has its own switch.
		assertTrue(call(new EntityDamageEvent(creeper, DamageCause.LAVA, 4)).isCancelled());
		assertFalse(call(new EntityDamageEvent(creeper, DamageCause.DROWNING, 4)).isCancelled());
	}

	@Test
	public void listsDenyTheirIdsPerSwitch() throws Exception {
		enable();
		Block stone = block(0, 64, 0, 1, 0);
		assertTrue(call(new BlockPlaceEvent(stone, player)).isCancelled());
		// The list matches data: 35 with data 7 is refused, data 6 passes; stone is refused on
		// right click but not on left click, since each click side has its own switch.
		assertTrue(call(new BlockPlaceEvent(block(1, 64, 0, 35, 7), player)).isCancelled());
		assertFalse(call(new BlockPlaceEvent(block(2, 64, 0, 35, 6), player)).isCancelled());
		assertFalse(call(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, null, stone)).isCancelled());
		assertTrue(call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, stone)).isCancelled());
		player.addPermission("lokiblocker.list.place.35.7");
		assertFalse(call(new BlockPlaceEvent(block(1, 64, 0, 35, 7), player)).isCancelled());
	}

	@Test
	public void forceTurnsListedBlocksToAirOnChunkLoadAndPopulate() throws Exception {
		// force.id-data mixes a bare id ("8", any data) with an id:data pair ("35:7").
		enable("config.yml", "force:\n  enable: true\n  id-data: ['8', '35:7']\n");
		block(1, 10, 1, 8, 0);
		block(2, 10, 2, 35, 7);
		block(3, 10, 3, 35, 6);
		// Loading the chunk turns matching blocks into air (id 0), while 35 with data 6 is kept.
		call(new ChunkLoadEvent(world.getChunkAt(0, 0), false));
		assertEquals(0, world.getBlockAt(1, 10, 1).getTypeId());
		assertEquals(0, world.getBlockAt(2, 10, 2).getTypeId());
		assertEquals(35, world.getBlockAt(3, 10, 3).getTypeId());
		block(4, 10, 4, 8, 0);
		// Population of the same chunk runs the same replacement.
		call(new ChunkPopulateEvent(world.getChunkAt(0, 0)));
		assertEquals(0, world.getBlockAt(4, 10, 4).getTypeId());
	}

	@Test
	public void oldEventSystemHooksThroughOldApi() throws Exception {
		enable("config.yml", "old-event-system: true\n");
		assertTrue(call(new BlockPlaceEvent(block(0, 64, 0, 3, 0), player)).isCancelled());
		// With the old event system, placing is still refused but crafting no longer is.
		assertFalse(call(new CraftItemEvent(new Recipe(stack(5, 3, 0)), player)).isCancelled());
	}

	@Test
	public void missingMessageIsAddedToLanguageFile() throws Exception {
		// Only the craft text is defined, so that message comes from the file.
		enable("language.yml", "craft: Крафт нельзя\n");
		call(new CraftItemEvent(new Recipe(stack(5, 3, 0)), player));
		assertEquals(ChatColor.RED + "Крафт нельзя", lastMessage());
		call(new BlockPlaceEvent(block(0, 64, 0, 3, 0), player));
		// A missing text is replaced by a placeholder that is sent to the player and written back
		// into language.yml under the event's key.
		assertEquals(ChatColor.RED + "Определите текст в файле языка!", lastMessage());
		assertTrue(read("language.yml").contains("block-place: Определите текст в файле языка!"));
	}

	@Test
	public void regionAndBiomeBoundsOfObject() throws Exception {
		enable();
		// Id 5 with data 2 is refused at y 64 but not at y 65, and data 1 is refused at x 5 but
		// not at x -5.
		assertTrue(call(new BlockPlaceEvent(block(0, 64, 0, 5, 2), player)).isCancelled());
		assertFalse(call(new BlockPlaceEvent(block(0, 65, 0, 5, 2), player)).isCancelled());
		assertTrue(call(new BlockPlaceEvent(block(5, 64, 3, 5, 1), player)).isCancelled());
		assertFalse(call(new BlockPlaceEvent(block(-5, 64, 3, 5, 1), player)).isCancelled());
		Block dirt = block(0, 64, 9, 3, 0);
		dirt.setBiome(Biome.DESERT);
		// Setting the block's biome to desert lets dirt be placed.
		assertFalse(call(new BlockPlaceEvent(dirt, player)).isCancelled());
	}

	@Test
	public void dataAndDamageOfMinusOneMatchAnyAndNodesCarryThem() throws Exception {
		enable("configurable.yml", "sword:\n  id: 276\n  damage: 10\n", "config.yml", "drop: true\n");
		// Only damage 10 is refused; data 3 is ignored because the data defaults to -1.
		assertTrue(call(new PlayerDropItemEvent(player, item(276, 3, 10))).isCancelled());
		assertFalse(call(new PlayerDropItemEvent(player, item(276, 3, 9))).isCancelled());
		player.addPermission("lokiblocker.drop.276");
		// The node without the damage suffix is not enough; "276U10" carries the damage and lifts
		// the rule.
		assertTrue(call(new PlayerDropItemEvent(player, item(276, 3, 10))).isCancelled());
		player.addPermission("lokiblocker.drop.276U10");
		assertFalse(call(new PlayerDropItemEvent(player, item(276, 3, 10))).isCancelled());
	}

	@Test
	public void actionNodeLetsPlayerThroughEverything() throws Exception {
		enable();
		player.addPermission("lokiblocker.place.5");
		// The bare id node does not match this object's own node, while the action-wide
		// "lokiblocker.place" allows both this block and list-denied stone.
		assertTrue(call(new BlockPlaceEvent(block(0, 64, 0, 5, 0), player)).isCancelled());
		player.addPermission("lokiblocker.place");
		assertFalse(call(new BlockPlaceEvent(block(0, 64, 0, 5, 0), player)).isCancelled());
		assertFalse(call(new BlockPlaceEvent(block(0, 64, 0, 1, 0), player)).isCancelled());
	}

	@Test
	public void entityDamageCausesAndBiomes() throws Exception {
		enable();
		Entity creeper = new Entity(EntityType.CREEPER, new Location(world, 5, 64, 5));
		for (DamageCause cause : Arrays.asList(DamageCause.ENTITY_EXPLOSION, DamageCause.BLOCK_EXPLOSION, DamageCause.FIRE_TICK, DamageCause.LIGHTNING))
			assertTrue(cause.name(), call(new EntityDamageEvent(creeper, cause, 4)).isCancelled());
		Entity cow = new Entity(EntityType.COW, new Location(world, 20, 64, 5));
		assertFalse(call(new EntityDamageEvent(cow, DamageCause.FALL, 4)).isCancelled());
		world.getBlockAt(20, 64, 5).setBiome(Biome.DESERT);
		// Falling never hurts this cow, in either biome. Once the block under it is desert, even
		// the attack that is refused elsewhere goes through.
		assertFalse(call(new EntityDamageEvent(cow, DamageCause.FALL, 4)).isCancelled());
		assertFalse(call(new EntityDamageByEntityEvent(player, cow, DamageCause.ENTITY_ATTACK, 4)).isCancelled());
	}

	private void enable(String... nameAndText) throws Exception {
		// file("") is the plugin's data folder; it is created so that hand-written files exist
		// before the plugin loads.
		file("").mkdirs();
		// Arguments come in name/text pairs, so any file can be set up in one call.
		for (int i = 0; i < nameAndText.length; i += 2)
			Files.write(file(nameAndText[i]).toPath(), nameAndText[i + 1].getBytes(StandardCharsets.UTF_8));
		server = new Server(tmp.getRoot());
		world = server.createWorld("world");
		assertTrue(server.loadPlugin() instanceof Blocker);
		player = new Player("player", new Location(world, 0, 64, 0));
	}

	private File file(String name) {
		return new File(tmp.getRoot(), "plugins/LokiBlocker/" + name);
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	private Block block(int x, int y, int z, int id, int data) {
		Block block = world.getBlockAt(x, y, z);
		// The block is changed in place in the world, so later reads of the same coordinates see
		// the new type and data.
		block.setTypeId(id);
		block.setData((byte) data);
		return block;
	}

	private static ItemStack stack(int id, int data, int damage) {
		return new ItemStack(id, (byte) data, (short) damage);
	}

	private Item item(int id, int data, int damage) {
		return new Item(stack(id, data, damage), player.getLocation());
	}

	/**
	 * Returns the same event so the test can read its state after every handler has run.
	 */
	private <E extends Event> E call(E event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	private String lastMessage() {
		List<String> messages = player.getMessages();
		// Only the most recent chat message is checked, which is the one sent for the event just
		// called.
		return messages.get(messages.size() - 1);
	}
}
