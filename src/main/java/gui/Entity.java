/*
 * Reuses the Configurated form under the name "entity" and changes only what the add button
 * creates. New sections get a "type" equal to the cleaned name, a set of false flags, and an empty
 * biome list. The window is then closed and rebuilt from the configuration, as in the parent.
 */
package gui;

import cloneConfigurator.ConfigurationSection;
import cloneConfigurator.file.FileConfiguration;

import java.awt.Button;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

public class Entity extends Configurated {

	/**
	 * The name "entity" is passed up to ConfigGUI in place of "configurated".
	 */
	public Entity(File f) {
		super(f, "entity");
	}
	
	/**
	 * Same button setup as the parent, but it attaches this class's own AddMouseListener, so new
	 * entries get entity defaults.
	 */
	@Override
	protected void initAddButtonListener(Button b, FileConfiguration config, TextField name) {
		b.setName("add");
		b.setLabel(localisation.getLocalName(hintName, "add"));
		b.addMouseListener(new AddMouseListener(config, name));
	}
	
	/**
	 * Checks for empty and duplicate names in the same way as Configurated's listener, with dots
	 * turned into "-".
	 */
	private class AddMouseListener extends MouseClickListener{
		private final FileConfiguration config;
		private final TextField name;
		private AddMouseListener(FileConfiguration config, TextField name){
			this.config=config;
			this.name=name;
		}
		public void mouseClicked(MouseEvent e){
			if(name.getText().isEmpty()) localisation.errorMSG("null-text");
			else if(config.isConfigurationSection(name.getText().replaceAll("(\\.)", "-"))) localisation.errorMSG("duplicate-text");
			else {
				ConfigurationSection cs=config.getRoot();
				ConfigurationSection custom=cs.createSection(name.getText().replaceAll("(\\.)", "-"));
				// The section key and the type value are the same string, e.g. typed "cave.spider"
				// gives key and type "cave-spider".
				custom.set("type", name.getText().replaceAll("(\\.)", "-"));
				// Every damage and interaction flag starts false.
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
				custom.set("biomes", new ArrayList<String>());
				((Frame)(main.getParent().getParent())).dispose();
				FromConfig(config);
			}
		}
	}
}
