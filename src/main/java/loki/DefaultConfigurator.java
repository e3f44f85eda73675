/*
 * Builds and repairs the YAML files under a data folder: Init creates the folder, then for
 * config.yml, configurable.yml, list.yml and entitis.yml runs FileSetup, loads the file, fills it
 * and saves it back. FileSetup reports whether the file was created just now, and only then are
 * the SetDefault* sample entries written. The SetBaseConfig and Repair* passes run every time and
 * only add keys that are absent or hold a value of the wrong type, so hand edits with the right
 * types survive. deleteDirectory serves FileSetup by clearing a directory that sits where a file
 * is expected.
 */
package loki;

import cloneConfigurator.ConfigurationSection;
import cloneConfigurator.file.FileConfiguration;
import cloneConfigurator.file.YamlConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultConfigurator {

    /**
     * Removes a file or a whole tree depth-first: children are deleted before their parent because
     * File.delete fails on a non-empty directory. The results of delete are ignored, so a failed
     * delete leaves entries behind without any report.
     */
    public static void deleteDirectory(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                File file = new File(dir, children[i]);
                deleteDirectory(file);
            }
            dir.delete();
        } else {
            dir.delete();
        }
    }

    /**
     * Makes sure a plain file exists at the given path and returns whether it was created now. An
     * existing regular file returns false untouched; a directory at that path is first deleted
     * with its contents; a missing path is created. True is returned whenever creation did not
     * throw, even if createNewFile reported the file already existed; an exception is logged and
     * gives false. Init uses true to decide whether to seed sample entries.
     */
    public static boolean FileSetup(File file) {
        if (file.exists() && !file.isDirectory()) {
            return false;
        }
        if (file.exists()) {
            deleteDirectory(file);
        }
        try {
            file.createNewFile();
        } catch (Exception ex) {
            Logger.getLogger(Language.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        return true;
    }

    /**
     * Uses a LokiBlocker folder under the process working directory as the data folder. An
     * IOException from a save in Init is logged here rather than rethrown, and every file after
     * the one that failed is then left unprocessed.
     */
    public void InitMain() {
        final File root = new File(System.getProperty("user.dir") + File.separator + "LokiBlocker");
        try {
            Init(root);
        } catch (IOException ex) {
            Logger.getLogger(DefaultConfigurator.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Order matters: the folder is created first so createNewFile has a parent, and each file is
     * loaded only after FileSetup, so the loaded config holds either an empty file or the existing
     * contents.
     */
    public void Init(File dataFolder) throws IOException {
        dataFolder.mkdirs();
        File file = new File(dataFolder, "config.yml");
        // config.yml ignores the created flag: SetBaseConfig only fills missing or mistyped keys,
        // so running it on an empty file yields the full set of defaults.
        FileSetup(file);
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        SetBaseConfig(config);
        config.save(file);

        file = new File(dataFolder, "configurable.yml");
        boolean created = FileSetup(file);
        config = YamlConfiguration.loadConfiguration(file);
        // Sample entries go only into a freshly created file, so entries a user has deleted are
        // not brought back; the repair pass then completes whatever entries remain.
        if (created) {
            SetDefaultConfigurable(config);
        }
        RepairConfigurable(config);
        config.save(file);

        file = new File(dataFolder, "list.yml");
        created = FileSetup(file);
        config = YamlConfiguration.loadConfiguration(file);
        if (created) {
            SetDefaultListConfig(config);
        }
        RepairListConfig(config);
        config.save(file);

        // Same create, seed, repair and save sequence as above, for the entity rules.
        file = new File(dataFolder, "entitis.yml");
        created = FileSetup(file);
        config = YamlConfiguration.loadConfiguration(file);
        if (created) {
            SetDefaultEntityConfig(config);
        }
        RepairEntityConfig(config);
        config.save(file);

    }

    /**
     * Each key is written only when it is absent or not of the expected type, so a value such as
     * enable: "yes" (a string) is replaced by the default true, while a valid boolean is kept as
     * it is.
     */
    public void SetBaseConfig(FileConfiguration config) {
        if (!config.isBoolean("enable")) {
            config.set("enable", true);
        }
        if (!config.isBoolean("old-event-system")) {
            config.set("old-event-system", false);
        }
        // Read after its own default is set, so a missing flag counts as false. When it is true,
        // force.enable, chat.enable and entitys are forced to false below even if the file set
        // them true; for example old-event-system: true with chat.enable: true is saved with
        // chat.enable: false.
        boolean oldEventSystem = config.getBoolean("old-event-system");
        
        // Each section is created before it is fetched, so the getConfigurationSection calls below
        // find a section; a plain value stored under the same key is replaced by the new section.
        if (!config.isConfigurationSection("force")) {
            config.createSection("force");
        }
        ConfigurationSection cs = config.getConfigurationSection("force");
        if (!cs.isBoolean("enable")) {
            cs.set("enable", false);
        }
        if (cs.getBoolean("enable") && oldEventSystem) {
            cs.set("enable", false);
        }
        // The default list holds strings, not integers; a list already present is kept whatever
        // its elements are.
        if (!cs.isList("id-data")) {
            List<String> s = new ArrayList<>();
            s.add("8");
            s.add("9");
            s.add("10");
            s.add("11");
            cs.set("id-data", s);
        }
        if (!config.isBoolean("place")) {
            config.set("place", true);
        }
        if (!config.isBoolean("break")) {
            config.set("break", true);
        }
        if (!config.isBoolean("craft")) {
            config.set("craft", true);
        }
        if (!config.isConfigurationSection("inventory")) {
            config.createSection("inventory");
        }
        cs = config.getConfigurationSection("inventory");
        if (!cs.isBoolean("content")) {
            cs.set("content", true);
        }
        if (!cs.isBoolean("delete")) {
            cs.set("delete", true);
        }
        if (!config.isBoolean("pickup")) {
            config.set("pickup", false);
        }
        if (!config.isBoolean("drop")) {
            config.set("drop", false);
        }
        if (!config.isConfigurationSection("interact")) {
            config.createSection("interact");
        }
        cs = config.getConfigurationSection("interact");
        if (!cs.isBoolean("left-item")) {
            cs.set("left-item", true);
        }
        if (!cs.isBoolean("right-item")) {
            cs.set("right-item", true);
        }
        if (!cs.isBoolean("left-block")) {
            cs.set("left-block", true);
        }
        if (!cs.isBoolean("right-block")) {
            cs.set("right-block", true);
        }
        if (!config.isBoolean("block-burn")) {
            config.set("block-burn", false);
        }
        if (!config.isBoolean("block-explode")) {
            config.set("block-explode", false);
        }
        if (!config.isConfigurationSection("chat")) {
            config.createSection("chat");
        }
        cs = config.getConfigurationSection("chat");
        if (!cs.isBoolean("enable")) {
            cs.set("enable", false);
        }
        if (cs.getBoolean("enable") && oldEventSystem) {
            cs.set("enable", false);
        }
        // Default chat word list with two entries, written only when words is not a list.
        if (!cs.isList("words")) {
            List<String> ch = new ArrayList<>();
            ch.add("админ");
            ch.add("котельная");
            cs.set("words", ch);
        }
        if (!config.isBoolean("entitys")) {
            config.set("entitys", true);
        }
        // entitys is a top-level boolean, not a section, and follows the same old-event-system
        // override as force and chat.
        if (config.getBoolean("entitys") && oldEventSystem) {
            config.set("entitys", false);
        }
    }

    /**
     * Completes every top-level entry of list.yml; an empty file gets nothing. Each entry needs
     * type, inventory and interact subsections plus a list subsection, which is only created empty
     * and whose items are not checked here. Unlike config.yml, inventory.delete and
     * interact.left-block default to false here, and every other type and interact flag defaults
     * to true.
     */
    public void RepairListConfig(FileConfiguration config) {
        ConfigurationSection cs = config.getRoot();
        if (!cs.getKeys(false).isEmpty()) {
            for (String name : cs.getKeys(false)) {
                // A top-level key holding a plain value is turned into an empty section, losing
                // that value, and is then filled with the defaults below.
                if (!cs.isConfigurationSection(name)) {
                    cs.createSection(name);
                }
                ConfigurationSection cs1 = cs.getConfigurationSection(name);
                if (!cs1.isConfigurationSection("type")) {
                    cs1.createSection("type");
                }
                ConfigurationSection cs2 = cs1.getConfigurationSection("type");
                if (!cs2.isBoolean("place")) {
                    cs2.set("place", true);
                }
                if (!cs2.isBoolean("break")) {
                    cs2.set("break", true);
                }
                if (!cs2.isBoolean("craft")) {
                    cs2.set("craft", true);
                }
                if (!cs2.isBoolean("pickup")) {
                    cs2.set("pickup", true);
                }
                if (!cs2.isBoolean("drop")) {
                    cs2.set("drop", true);
                }
                if (!cs2.isBoolean("block-burn")) {
                    cs2.set("block-burn", true);
                }
                if (!cs2.isBoolean("block-explode")) {
                    cs2.set("block-explode", true);
                }

                if (!cs1.isConfigurationSection("inventory")) {
                    cs1.createSection("inventory");
                }
                cs2 = cs1.getConfigurationSection("inventory");
                if (!cs2.isBoolean("content")) {
                    cs2.set("content", true);
                }
                if (!cs2.isBoolean("delete")) {
                    cs2.set("delete", false);
                }

                if (!cs1.isConfigurationSection("interact")) {
                    cs1.createSection("interact");
                }
                cs2 = cs1.getConfigurationSection("interact");
                if (!cs2.isBoolean("left-item")) {
                    cs2.set("left-item", true);
                }
                if (!cs2.isBoolean("right-item")) {
                    cs2.set("right-item", true);
                }
                if (!cs2.isBoolean("left-block")) {
                    cs2.set("left-block", false);
                }
                if (!cs2.isBoolean("right-block")) {
                    cs2.set("right-block", true);
                }
                if (!cs1.isConfigurationSection("list")) {
                    cs1.createSection("list");
                }
            }
        }
    }

    /**
     * Completes each top-level entity entry: a missing or non-string type defaults to the entry's
     * own key (a key cow gets type cow), every damage flag defaults to false and biomes to an
     * empty list. An empty file is left as it is.
     */
    public void RepairEntityConfig(FileConfiguration config) {
        ConfigurationSection cs = config.getRoot();
        if (!cs.getKeys(false).isEmpty()) {
            for (String key : cs.getKeys(false)) {
                if (!cs.isConfigurationSection(key)) {
                    cs.createSection(key);
                }
                ConfigurationSection custom = cs.getConfigurationSection(key);
                if (!custom.isString("type")) {
                    custom.set("type", key);
                }
                if (!custom.isBoolean("attack")) {
                    custom.set("attack", false);
                }
                if (!custom.isBoolean("projectile")) {
                    custom.set("projectile", false);
                }
                if (!custom.isBoolean("contact")) {
                    custom.set("contact", false);
                }
                if (!custom.isBoolean("drowning")) {
                    custom.set("drowning", false);
                }
                if (!custom.isBoolean("interact")) {
                    custom.set("interact", false);
                }
                if (!custom.isBoolean("lava")) {
                    custom.set("lava", false);
                }
                if (!custom.isBoolean("lighting-strike")) {
                    custom.set("lighting-strike", false);
                }
                if (!custom.isBoolean("magic")) {
                    custom.set("magic", false);
                }
                if (!custom.isBoolean("poison")) {
                    custom.set("poison", false);
                }
                if (!custom.isBoolean("suffocation")) {
                    custom.set("suffocation", false);
                }
                if (!custom.isBoolean("explode")) {
                    custom.set("explode", false);
                }
                if (!custom.isBoolean("burn")) {
                    custom.set("burn", false);
                }
                if (!custom.isList("biomes")) {
                    custom.set("biomes", new ArrayList<>());
                }
            }
        }
    }

    /**
     * Completes each top-level entry of configurable.yml: every flag defaults to false, data and
     * damage to -1, x and z to the span from Integer.MIN_VALUE + 1 to Integer.MAX_VALUE, min-y and
     * max-y to -1, and biomes to an empty list.
     */
    public void RepairConfigurable(FileConfiguration config) {
        ConfigurationSection cs = config.getRoot();
        if (!cs.getKeys(false).isEmpty()) {
            // Counter for derived ids: a numeric key supplies its own id, while each non-numeric
            // key takes the next of -1, -2, -3 and so on in iteration order. For keys grass, 17
            // and dirt the derived ids are -1, 17 and -2. A derived id is written only when the
            // entry lacks an integer id.
            int id = -1;
            for (String key : cs.getKeys(false)) {
                int bid;
                try {
                    bid = Integer.parseInt(key);
                } catch (Exception ex) {
                    bid = id;
                    id--;
                }
                if (!cs.isConfigurationSection(key)) {
                    cs.createSection(key);
                }
                ConfigurationSection custom = cs.getConfigurationSection(key);
                if (!custom.isInt("id")) {
                    custom.set("id", bid);
                }
                if (!custom.isInt("data")) {
                    custom.set("data", -1);
                }
                if (!custom.isInt("damage")) {
                    custom.set("damage", -1);
                }
                if (!custom.isBoolean("place")) {
                    custom.set("place", false);
                }
                if (!custom.isBoolean("break")) {
                    custom.set("break", false);
                }
                if (!custom.isBoolean("craft")) {
                    custom.set("craft", false);
                }
                if (!custom.isBoolean("inventory")) {
                    custom.set("inventory", false);
                }
                if (!custom.isBoolean("pickup")) {
                    custom.set("pickup", false);
                }
                if (!custom.isBoolean("drop")) {
                    custom.set("drop", false);
                }
                if (!custom.isBoolean("interact-item")) {
                    custom.set("interact-item", false);
                }
                if (!custom.isBoolean("interact-block")) {
                    custom.set("interact-block", false);
                }
                if (!custom.isBoolean("explode")) {
                    custom.set("explode", false);
                }
                if (!custom.isBoolean("burn")) {
                    custom.set("burn", false);
                }
                if (!custom.isInt("min-x")) {
                    custom.set("min-x", Integer.MIN_VALUE + 1);
                }
                if (!custom.isInt("max-x")) {
                    custom.set("max-x", Integer.MAX_VALUE);
                }
                if (!custom.isInt("min-z")) {
                    custom.set("min-z", Integer.MIN_VALUE + 1);
                }
                if (!custom.isInt("max-z")) {
                    custom.set("max-z", Integer.MAX_VALUE);
                }
                if (!custom.isInt("min-y")) {
                    custom.set("min-y", -1);
                }
                if (!custom.isInt("max-y")) {
                    custom.set("max-y", -1);
                }
                if (!custom.isList("biomes")) {
                    custom.set("biomes", new ArrayList<>());
                }
            }
        }
    }

    /**
     * Seeds list.yml with one sample entry named test, whose type, inventory and interact values
     * match the defaults RepairListConfig would fill in, plus two items under its list subsection.
     */
    public void SetDefaultListConfig(FileConfiguration config) {
//== test
        ConfigurationSection cs1 = config.createSection("test");
        ConfigurationSection cs2 = cs1.createSection("type");
        cs2.set("place", true);
        cs2.set("break", true);
        cs2.set("craft", true);
        cs2.set("pickup", true);
        cs2.set("drop", true);
        cs2.set("block-burn", true);
        cs2.set("block-explode", true);

        cs2 = cs1.createSection("inventory");
        cs2.set("content", true);
        cs2.set("delete", false);

        cs2 = cs1.createSection("interact");
        cs2.set("left-item", true);
        cs2.set("right-item", true);
        cs2.set("left-block", false);
        cs2.set("right-block", true);

        // cs1 is rebound to the list subsection, so the item sections below are created inside
        // test.list rather than directly under test.
        cs1 = cs1.createSection("list");
        // Items carry the same id, data and damage keys as configurable.yml entries; -1 matches
        // the value RepairConfigurable writes as the default for data and damage.
        cs2 = cs1.createSection("1");
        cs2.set("id", 1);
        cs2.set("data", -1);
        cs2.set("damage", -1);

        cs2 = cs1.createSection("2");
        cs2.set("id", 35);
        cs2.set("data", 7);
        cs2.set("damage", -1);
    }

    /**
     * Seeds entitis.yml with three sample entries: cow with every flag false and biomes limited to
     * PLAINS, creeper with lava, lighting-strike, explode and burn true, and villager with every
     * flag true. Each sets every key RepairEntityConfig checks, so the repair pass that follows
     * adds nothing to them.
     */
    public void SetDefaultEntityConfig(FileConfiguration config) {
        ConfigurationSection cs = config.getRoot();

        //== Cow
        cs.createSection("cow");
        ConfigurationSection custom = cs.getConfigurationSection("cow");
        custom.set("type", "cow");
        custom.set("attack", false);
        custom.set("projectile", false);
        custom.set("contact", false);
        custom.set("drowning", false);
        custom.set("interact", false);
        custom.set("lava", false);
        custom.set("lighting-strike", false);
        custom.set("magic", false);
        custom.set("poison", false);
        custom.set("suffocation", false);
        custom.set("explode", false);
        custom.set("burn", false);
        List<String> bb = new ArrayList<>();
        bb.add("PLAINS");
        custom.set("biomes", bb);

        //== Creeper
        cs.createSection("creeper");
        custom = cs.getConfigurationSection("creeper");
        custom.set("type", "creeper");
        custom.set("attack", false);
        custom.set("projectile", false);
        custom.set("contact", false);
        custom.set("drowning", false);
        custom.set("interact", false);
        custom.set("lava", true);
        custom.set("lighting-strike", true);
        custom.set("magic", false);
        custom.set("poison", false);
        custom.set("suffocation", false);
        custom.set("explode", true);
        custom.set("burn", true);
        custom.set("biomes", new ArrayList<>());

        //== villager
        cs.createSection("villager");
        custom = cs.getConfigurationSection("villager");
        custom.set("type", "villager");
        custom.set("attack", true);
        custom.set("projectile", true);
        custom.set("contact", true);
        custom.set("drowning", true);
        custom.set("interact", true);
        custom.set("lava", true);
        custom.set("lighting-strike", true);
        custom.set("magic", true);
        custom.set("poison", true);
        custom.set("suffocation", true);
        custom.set("explode", true);
        custom.set("burn", true);
        custom.set("biomes", new ArrayList<>());

    }

    /**
     * Seeds configurable.yml with six sample entries keyed by name. Each sets id explicitly, so
     * the negative ids RepairConfigurable derives for non-numeric keys never apply to them; the
     * entries sharing id 5 differ only in data.
     */
    public void SetDefaultConfigurable(FileConfiguration config) {
        ConfigurationSection cs = config.getRoot();

        //== grass
        ConfigurationSection custom = cs.createSection("grass");
        custom.set("id", 2);
        custom.set("data", -1);
        custom.set("damage", -1);
        custom.set("place", true);
        custom.set("break", true);
        custom.set("craft", false);
        custom.set("inventory", false);
        custom.set("pickup", true);
        custom.set("drop", true);
        custom.set("interact-item", false);
        custom.set("interact-block", false);
        custom.set("explode", false);
        custom.set("burn", false);
        custom.set("min-x", Integer.MIN_VALUE + 1);
        custom.set("max-x", Integer.MAX_VALUE);
        custom.set("min-z", Integer.MIN_VALUE + 1);
        custom.set("max-z", Integer.MAX_VALUE);
        custom.set("min-y", -1);
        custom.set("max-y", -1);
        List<String> bb = new ArrayList<>();
        bb.add("DESERT");
        bb.add("FOREST");
        custom.set("biomes", bb);

        //== dirt
        custom = cs.createSection("dirt");
        custom.set("id", 3);
        custom.set("data", -1);
        custom.set("damage", -1);
        custom.set("place", false);
        custom.set("break", false);
        custom.set("craft", false);
        custom.set("inventory", false);
        custom.set("pickup", false);
        custom.set("drop", false);
        custom.set("interact-item", true);
        custom.set("interact-block", true);
        custom.set("explode", false);
        custom.set("burn", false);
        custom.set("min-x", Integer.MIN_VALUE + 1);
        custom.set("max-x", Integer.MAX_VALUE);
        custom.set("min-z", Integer.MIN_VALUE + 1);
        custom.set("max-z", Integer.MAX_VALUE);
        custom.set("min-y", -1);
        custom.set("max-y", -1);
        bb = new ArrayList<>();
        bb.add("PLAINS");
        bb.add("SWAMPLAND");
        custom.set("biomes", bb);

        //== WoodOak
        custom = cs.createSection("woodOak");
        custom.set("id", 5);
        custom.set("data", 0);
        custom.set("damage", -1);
        custom.set("place", false);
        custom.set("break", false);
        custom.set("craft", true);
        custom.set("inventory", false);
        custom.set("pickup", false);
        custom.set("drop", false);
        custom.set("interact-item", false);
        custom.set("interact-block", false);
        custom.set("explode", true);
        custom.set("burn", false);
        custom.set("min-x", Integer.MIN_VALUE + 1);
        custom.set("max-x", Integer.MAX_VALUE);
        custom.set("min-z", Integer.MIN_VALUE + 1);
        custom.set("max-z", Integer.MAX_VALUE);
        custom.set("min-y", -1);
        custom.set("max-y", -1);
        custom.set("biomes", new ArrayList<>());

        //== WoodJungle
        custom = cs.createSection("woodJungle");
        custom.set("id", 5);
        custom.set("data", 3);
        custom.set("damage", -1);
        custom.set("place", false);
        custom.set("break", false);
        custom.set("craft", false);
        custom.set("inventory", true);
        custom.set("pickup", false);
        custom.set("drop", false);
        custom.set("interact-item", false);
        custom.set("interact-block", false);
        custom.set("explode", false);
        custom.set("burn", true);
        custom.set("min-x", Integer.MIN_VALUE + 1);
        custom.set("max-x", Integer.MAX_VALUE);
        custom.set("min-z", Integer.MIN_VALUE + 1);
        custom.set("max-z", Integer.MAX_VALUE);
        custom.set("min-y", -1);
        custom.set("max-y", -1);
        custom.set("biomes", new ArrayList<>());

        //== WoodBirch
        custom = cs.createSection("woodBirch");
        custom.set("id", 5);
        custom.set("data", 2);
        custom.set("damage", -1);
        custom.set("place", false);
        custom.set("break", false);
        custom.set("craft", false);
        custom.set("inventory", false);
        custom.set("pickup", false);
        custom.set("drop", false);
        custom.set("interact-item", false);
        custom.set("interact-block", false);
        custom.set("explode", false);
        custom.set("burn", false);
        custom.set("min-x", Integer.MIN_VALUE + 1);
        custom.set("max-x", Integer.MAX_VALUE);
        custom.set("min-z", Integer.MIN_VALUE + 1);
        custom.set("max-z", Integer.MAX_VALUE);
        // Only this sample narrows the y range; the others keep -1 for both bounds.
        custom.set("min-y", 0);
        custom.set("max-y", 64);
        custom.set("biomes", new ArrayList<>());
        //== WoodSpruce
        custom = cs.createSection("woodSpruce");
        custom.set("id", 5);
        custom.set("data", 1);
        custom.set("damage", -1);
        custom.set("place", false);
        custom.set("break", false);
        custom.set("craft", false);
        custom.set("inventory", false);
        custom.set("pickup", true);
        custom.set("drop", true);
        custom.set("interact-item", false);
        custom.set("interact-block", false);
        custom.set("explode", false);
        custom.set("burn", false);
        // Only this sample narrows x and z, starting both at 0 instead of Integer.MIN_VALUE + 1.
        custom.set("min-x", 0);
        custom.set("max-x", Integer.MAX_VALUE);
        custom.set("min-z", 0);
        custom.set("max-z", Integer.MAX_VALUE);
        custom.set("min-y", -1);
        custom.set("max-y", -1);
        custom.set("biomes", new ArrayList<>());
    }

}
