/*
 * Exercises the configuration library the plugin reads its YAML with: dotted paths that build
 * nested sections, removal by null, how lists are copied and converted, and a save/load round trip
 * that keeps key order, number types and UTF-8 text.
 */
package cloneConfigurator;

import static org.junit.Assert.*;

import cloneConfigurator.file.FileConfiguration;
import cloneConfigurator.file.YamlConfiguration;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void dottedPathsMakeNestedSectionsAndNullRemoves() {
		// A file that does not exist loads as an empty configuration rather than throwing.
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File(tmp.getRoot(), "missing.yml"));
		assertTrue(config.getKeys(false).isEmpty());
		// The dotted path creates the intermediate "force" section; later lookups return that same
		// object, which knows its name, parent and root.
		config.set("force.enable", true);
		ConfigurationSection force = config.getConfigurationSection("force");
		assertSame(force, config.getConfigurationSection("force"));
		assertTrue(force.getBoolean("enable"));
		assertEquals("force", force.getName());
		assertSame(config, force.getParent());
		assertSame(config, force.createSection("sub").getRoot());
		// Deep keys come back as full dotted paths in insertion order, with each parent section
		// listed before its children.
		assertEquals(Arrays.asList("force", "force.enable", "force.sub"), Arrays.asList(config.getKeys(true).toArray()));
		config.set("force.enable", null);
		assertFalse(force.isBoolean("enable"));
		// Asking for a path below a removed value gives null rather than throwing.
		assertNull(config.get("force.enable.deeper"));
	}

	@Test
	public void listsAreAddedToAndSetBack() {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File(tmp.getRoot(), "missing.yml"));
		config.set("ids", Arrays.asList(8, "9"));
		// getList gives strings, so 8 becomes "8"; the returned list is detached, and adding to it
		// changes nothing until it is set back.
		List<String> ids = config.getList("ids");
		ids.add("10");
		assertEquals(2, config.getList("ids").size());
		config.set("ids", ids);
		assertEquals(Arrays.asList("8", "9", "10"), config.getList("ids"));
	}

	@Test
	public void saveCreatesFolderAndLoadsBackInOrderAsUtf8() throws Exception {
		File file = new File(tmp.getRoot(), "LokiBlocker/list.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set("zeta.1.id", 35);
		config.set("alpha", "Запрещено!");
		// The value exceeds the int range, so after reloading it must be read as a long and not as
		// an int.
		config.set("big", 3000000000L);
		config.save(file);
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("Запрещено!"));

		// A raw "2: {id: 1}" line is appended by hand, to check that a numeric flow-mapping key
		// loads as the string key "2" after the saved keys, still in file order.
		Files.write(file.toPath(), (new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) + "2: {id: 1}\n").getBytes(StandardCharsets.UTF_8));
		FileConfiguration back = YamlConfiguration.loadConfiguration(file);
		assertEquals(Arrays.asList("zeta", "alpha", "big", "2"), Arrays.asList(back.getKeys(false).toArray()));
		assertTrue(back.isConfigurationSection("zeta.1"));
		assertTrue(back.isInt("zeta.1.id"));
		assertTrue(back.isLong("big"));
		assertEquals(1, back.getInt("2.id"));
		assertEquals("Запрещено!", back.getString("alpha"));
	}
}
