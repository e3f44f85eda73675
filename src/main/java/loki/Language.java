/*
 * Loads per-event message texts from language.yml in the plugin's data folder into an in-memory
 * map, seeding a fixed set of default messages when the file has no top-level keys. The
 * constructor makes sure a regular file exists, loads it, copies every top-level key into the map
 * and writes the file back. getText serves from the map; an unknown key goes through nullText,
 * which records a placeholder for that key in both the file and the map, so later lookups for it
 * hit the map directly.
 */
package loki;

import cloneConfigurator.file.FileConfiguration;
import cloneConfigurator.file.YamlConfiguration;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Language {
	private final Blocker plugin;
	/**
	 * Key-to-message cache filled by the constructor and extended by nullText; getText reads only
	 * from here.
	 */
	private HashMap<String, String> LangMap = new HashMap<>();

	public Language(Blocker plugin) {
		this.plugin = plugin;
		File f = new File(plugin.getDataFolder(), "language.yml");
		// A directory named language.yml is removed recursively so that createNewFile can put a
		// regular file in its place.
		if (!f.exists() || f.isDirectory()) {
			if (f.exists())
				deleteDirectory(f);
			try {
				f.createNewFile();
			} catch (Exception ex) {
				Logger.getLogger(Language.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		FileConfiguration lang = YamlConfiguration.loadConfiguration(f);
		// Defaults are written only when the file has no top-level keys at all; a file with even
		// one key keeps just its own entries.
		if (lang.getKeys(false).isEmpty()) // Пуст, надо заполнить
		{
			lang.set("block-place", "Устанавливать данный блок запрещено!");
			lang.set("block-break", "Разрушать данный блок запрещено!");
			lang.set("block-damage", "Ломать данный блок запрещено!");
			lang.set("craft", "Данный крафт запрещён!");
			lang.set("inventory-content", "Данный предмет запрещён!");
			lang.set("inventory-delete", "Данный предмет запрещён!");
			lang.set("pickup", "Данный предмет подбирать запрещено!");
			lang.set("drop", "Данный предмет выбрасывать запрещено!");
			lang.set("item-left-click", "Взаимодействие данным объектом запрещено!");
			lang.set("item-right-click", "Взаимодействие данным объектом запрещено!");
			lang.set("block-left-click", "Взаимодействие с данным объектом запрещено!");
			lang.set("block-right-click", "Взаимодействие с данным объектом запрещено!");
			lang.set("entity-interact", "С данным объектом запрещено взаимодействовать!");
			lang.set("entity-attack", "Запрещено наносить урон!");
		}
		for (String s : lang.getKeys(false)) {
			LangMap.put(s, lang.getString(s));
		}
		// Saving here is what writes the seeded defaults to disk on first run.
		try {
			lang.save(f);
		} catch (Exception ex) {
			Logger.getLogger(Language.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public String getText(String name) {
		if (LangMap.containsKey(name))
			return LangMap.get(name);
		else {
			// nullText puts the placeholder into the map in both of its branches, so this second
			// lookup returns it rather than null.
			nullText(name);
			return LangMap.get(name);
		}
	}
	
	private void nullText(String name) {
		File f = new File(plugin.getDataFolder(), "language.yml");
		FileConfiguration lang;
		if (!f.exists() || f.isDirectory()) {
			if (f.exists())
				deleteDirectory(f);
			try {
				f.createNewFile();
			} catch (Exception ex) {
				Logger.getLogger(Language.class.getName()).log(Level.SEVERE, null, ex);
			}
			lang = YamlConfiguration.loadConfiguration(f);
			lang.set(name, "Определите текст в файле языка!");
			LangMap.put(name, "Определите текст в файле языка!");
		} else {
			// The file is reloaded from disk before adding the key, so entries edited by hand
			// since startup are preserved when it is saved again.
			lang = YamlConfiguration.loadConfiguration(f);
			lang.set(name, "Определите текст в файле языка!");
			LangMap.put(name, "Определите текст в файле языка!");
		}
		try {
			lang.save(f);
		} catch (Exception ex) {
			Logger.getLogger(Language.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Depth-first: children are deleted before their parent, since File.delete fails on a
	 * non-empty directory.
	 */
	private void deleteDirectory(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				File child = new File(dir, children[i]);
				deleteDirectory(child);
			}
			dir.delete();
		} else
			dir.delete();
	}
}
