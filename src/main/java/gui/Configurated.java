/*
 * Builds an AWT form from a FileConfiguration by walking each section's direct keys and adding one
 * row per key, with a type-specific editor whose component name is the key's dotted path. Nested
 * sections recurse into a labelled group. At the root, each top-level section also gets a remove
 * button, and a final row with a button and text field adds a new section. Adding fills the
 * section with fixed defaults, disposes the window and rebuilds it through FromConfig. Removing
 * drops the row from main and sets the key to null in the configuration.
 */
package gui;

import cloneConfigurator.ConfigurationSection;
import cloneConfigurator.file.FileConfiguration;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class Configurated extends ConfigGUI {

	/**
	 * Passes "configurated" as the name for ConfigGUI; subclasses supply their own name through
	 * the two-argument constructor.
	 */
	public Configurated(File f) {
		super(f, "configurated");
	}


	public Configurated(File f, String name) {
		super(f, name);
	}
	
	/**
	 * keyPrefix is the dotted path of cs and is put in front of every key, so with prefix "gold."
	 * the editor for "min-x" is named "gold.min-x".
	 */
	@Override
	protected void subSection(Panel parent, final FileConfiguration config, ConfigurationSection cs, String keyPrefix){
		// getKeys(false) yields only direct keys; deeper levels are reached by the recursive call
		// for section keys.
		for(String key:cs.getKeys(false)){
			Component c=null;
			Label l=new Label();
			l.setText(localisation.getLocalName(hintName, key));
			Panel p=new Panel();
			p.setName("r_tble_panel");
			p.setLayout(new FlowLayout(FlowLayout.LEFT));
			
			p.add(Box.createHorizontalStrut(20));
			
			// Ints, doubles and longs all share NumberField, filled with the value's
			// String.valueOf text.
			if(cs.isInt(key)||cs.isDouble(key)||cs.isLong(key)){
				c=new NumberField();
				c.setName(keyPrefix+key);
				((NumberField)c).setText(String.valueOf(cs.get(key)));
			}else	if(cs.isString(key)){
				c=new TextField();
				c.setName(keyPrefix+key); 
				((TextField)c).setText(cs.getString(key));
			} else if(cs.isBoolean(key)){
				c=new Checkbox();
				c.setName(keyPrefix+key); 
				((Checkbox)c).setState(cs.getBoolean(key));
			}else if(cs.isList(key)){
				// List keys get ":" after the key instead of ".", and listSection builds the
				// editor from the list contents.
				c=listSection(cs.getList(key), keyPrefix+key + ":");
			}else if(cs.isConfigurationSection(key)){
				// A section becomes a group: its label (and remove button at the root) on the
				// west, its nested rows in the center.
				Panel group = new Panel();
				final JLabel jl = new JLabel(key);
				jl.setVerticalAlignment(SwingConstants.TOP);
				jl.setText(localisation.getLocalName(hintName, key));
				jl.addMouseMotionListener(new HintListener(localisation.getHint(hintName, key)));
				group.setName("group");
				group.setLayout(new BorderLayout());
				Panel name = new Panel();
				name.add(jl);
				// Only sections directly under the root get a remove button, and their row panel
				// is renamed from "r_tble_panel" to the key.
				if(cs.equals(config.getRoot())){
					Button remove = new Button();
					remove.setName(key + "#remover");
					remove.setLabel(localisation.getLocalName(hintName, "remove") + " " + key);
					// The listener gets the whole row p, so one click drops the row together with
					// its nested group.
					remove.addMouseListener(new RemoveMouseListener(p, key, config));
					remove.setMaximumSize(new Dimension(Integer.MAX_VALUE, 24));
					name.setLayout(new BoxLayout(name, BoxLayout.Y_AXIS));
					name.add(remove);
					name.add(Box.createVerticalGlue());
					p.setName(key);
				}
				Panel sub = new Panel();
				sub.setName("sub");
				sub.setLayout(new BoxLayout(sub, BoxLayout.Y_AXIS));
				// Recursion extends the prefix with the key and ".", which keeps component names
				// in step with the section path.
				subSection(sub, config, cs.getConfigurationSection(key), keyPrefix+key+".");
				group.add(name, BorderLayout.WEST);
				group.add(sub, BorderLayout.CENTER);
				p.add(group);
			}
			// Section keys already placed their label inside the group, so the plain label and
			// editor are added only for other keys.
			if(!cs.isConfigurationSection(key)){
				l.addMouseMotionListener(new HintListener(localisation.getHint(hintName, key)));
				p.add(l);
				p.add(c);
			}
			parent.add(p);
		}
		// The add row is appended once, at the root level, after all key rows.
		if(cs.equals(config.getRoot())){
			Panel p = new Panel();
			p.setName("add_configured");
			Button add=new Button();
			TextField name = new TextField();
			initAddButtonListener(add, config, name);
			name.setName("#skip");
			p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
			p.add(add);
			p.add(name);
			parent.add(p);
		}
	}


	/**
	 * Hook for the add button; subclasses override it to attach a listener with different
	 * defaults.
	 */
	protected void initAddButtonListener(Button b, FileConfiguration config, TextField name) {
		b.setName("add");
		b.setLabel(localisation.getLocalName(hintName, "add"));
		b.addMouseListener(new AddMouseListener(config, name));
	}
	
	/**
	 * Removes a top-level section from both the form and the configuration.
	 */
	protected class RemoveMouseListener extends MouseClickListener{
		private final Panel parent;
		private final String forRemove;
		private final FileConfiguration config;
		protected RemoveMouseListener(Panel p, String name, FileConfiguration config){
			parent=p;
			forRemove=name;
			this.config=config;
		}
		public void mouseClicked(MouseEvent e){
			main.remove(parent);
			config.set(forRemove, null);
			// Revalidating main's parent makes the layout reflow after the row is gone.
			main.getParent().validate();
		}
	}
	
	/**
	 * Validates the typed name before creating a section: empty text reports "null-text", and a
	 * name whose dot-replaced form already names a section reports "duplicate-text", so "my.item"
	 * is checked as "my-item".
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
				// dots would split the key into nested sections
				ConfigurationSection custom=cs.createSection(name.getText().replaceAll("(\\.)", "-"));
				// id, data and damage start at -1, and every action flag starts false.
				custom.set("id", -1);
				custom.set("data", -1);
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
				// The x and z ranges start at Integer.MIN_VALUE+1 (-2147483647) and end at
				// Integer.MAX_VALUE; the y bounds start at -1.
				custom.set("min-x", Integer.MIN_VALUE+1);
				custom.set("max-x", Integer.MAX_VALUE);
				custom.set("min-z", Integer.MIN_VALUE+1);
			    custom.set("max-z", Integer.MAX_VALUE);
			    custom.set("min-y", -1);
			    custom.set("max-y", -1);
				
				custom.set("biomes", new ArrayList<String>());
				
				((Frame)(main.getParent().getParent())).dispose();
				// The old window is disposed just before this, so the rebuilt form from FromConfig
				// replaces it and includes the new section.
				FromConfig(config);
			}
		}
	}
	
	
}
