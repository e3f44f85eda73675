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

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

public class CList extends Configurated
{
    
    public CList(File f)
    {
        super(f,"list");
    }
   
    @Override
    protected void subSection(Panel parent, FileConfiguration config,ConfigurationSection cs,String keyPrefix)
    {
        for (String key : cs.getKeys(false) )
        {
            Component c = null;
            Label l = new Label();
            l.setText(localisation.getLocalName(hintName, key));           
            Panel p = new Panel(); 
            p.setName("r_tble_panel");
            p.setLayout(new FlowLayout(FlowLayout.LEFT));
            p.add(Box.createHorizontalStrut(20));  
            if (cs.isInt(key) ||
               cs.isDouble(key) ||
               cs.isLong(key)) 
            {
                c = new NumberField();
                c.setName(keyPrefix + key);
                ((NumberField)c).setText(String.valueOf(cs.get(key)));
            }
            else if (cs.isString(key))
            {
                c = new TextField();
                c.setName(keyPrefix + key);
                ((TextField)c).setText(cs.getString(key));
            }
            else if (cs.isBoolean(key))
            {
                c = new Checkbox();
                c.setName(keyPrefix + key);
                ((Checkbox)c).setState(cs.getBoolean(key));    
            }
            else if (cs.isList(key))
            {
                c = listSection(cs.getList(key),keyPrefix + key + ":");
            }
            else if (cs.isConfigurationSection(key))
            {               
                Panel group = new Panel();
                JLabel jl = new JLabel(key);
                jl.setVerticalAlignment(JLabel.TOP);
                jl.setText(localisation.getLocalName(hintName, key));           
                jl.addMouseMotionListener(new HintListener(localisation.getHint(hintName, key)));
                group.setName("group");
                group.setLayout(new BorderLayout());
                Panel name = new Panel();
                name.add(jl);
                if (cs.equals(config.getRoot()))
                {
                    Button remove = new Button();
                    remove.setName(key + "#remover");
                    remove.setLabel(localisation.getLocalName(hintName,"remove") +" "+ key);
                    remove.addMouseListener(new RemoveMouseListener(p,key,config));
                    remove.setMaximumSize(new Dimension(Integer.MAX_VALUE, 24));
                    name.setLayout(new BoxLayout(name, BoxLayout.Y_AXIS));
                    name.add(remove);
                    name.add(Box.createVerticalGlue());
                    p.setName(key);
                }
                else if (!cs.getParent().equals(config.getRoot()) && cs.getName().equalsIgnoreCase("list"))
                {
                   Button remove = new Button();
                    remove.setName(key + "#remover");
                    remove.setLabel(localisation.getLocalName(hintName,"remove-list") +" "+ key);
                    remove.addMouseListener(new ListRemoveMouseListener(p,key,cs));
                    remove.setMaximumSize(new Dimension(Integer.MAX_VALUE, 24));
                    name.setLayout(new BoxLayout(name, BoxLayout.Y_AXIS));
                    name.add(remove);
                    name.add(Box.createVerticalGlue());
                    p.setName(key);
                }
                Panel sub = new Panel();
                sub.setName("sub");
                sub.setLayout(new BoxLayout(sub, BoxLayout.Y_AXIS));
                subSection(sub,config,cs.getConfigurationSection(key),keyPrefix + key+".");
                group.add(name,BorderLayout.WEST);
                group.add(sub,BorderLayout.CENTER);
                p.add(group);
            }
            if (!cs.isConfigurationSection(key))
            {
                l.addMouseMotionListener(new HintListener(localisation.getHint(hintName, key)));
                p.add(l);
                p.add(c);  
            }  
            parent.add(p);
        }
        // Controls for adding a new section or a new list element
        if (cs.equals(config.getRoot()))
        {
           Panel p = new Panel(); 
           p.setName("add_list_section");
            
           final Button add = new Button();
           final TextField name = new TextField();  
           initAddButtonListener(add, config, name);
           name.setName("#skip");
           
           p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
           p.add(add);
           p.add(name);
           
           parent.add(p);
        }
        else if (!cs.getParent().equals(config.getRoot()) && cs.getName().equalsIgnoreCase("list"))
        {  
            Panel p = new Panel(); 
            p.setName("add_list_element");
            
            final Button add = new Button();
            final TextField id = new TextField();
           
            add.setName("add");
            add.setLabel(localisation.getLocalName(hintName, "add-list"));
            add.addMouseListener(new 
                        ListAddMouseListener(parent,config, cs, keyPrefix, id, p));
            id.setName("#skip");
           
            p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
            p.add(add);
            p.add(id); 
           
            parent.add(p);
        }
    }   
    @Override
    protected void initAddButtonListener(Button b, FileConfiguration config,TextField name)
    {
        b.setName("add");
        b.setLabel(localisation.getLocalName(hintName, "add"));         
        b.addMouseListener(new AddMouseListener(config,name));
    }
    private class AddMouseListener extends MouseClickListener
    {
        private final FileConfiguration config;
        private final TextField name;

        private AddMouseListener(FileConfiguration config, TextField name) {
            this.config = config;
            this.name = name;
        }
        @Override
        public void mouseClicked(MouseEvent e) 
        {
            if (name.getText().isEmpty()) 
            {
                localisation.errorMSG("null-text");
                return;
            }
            if (config.isConfigurationSection(name.getText().replaceAll("(\\.)", "-"))) 
            {
                localisation.errorMSG("duplicate-text");
                return;
            }

            ConfigurationSection cs = config.getRoot();
            ConfigurationSection cs1 = cs.createSection(name.getText().replaceAll("(\\.)", "-")); 

            ConfigurationSection cs2 = cs1.createSection("type");
            cs2.set("place",false);
            cs2.set("break",false);
            cs2.set("craft",false);
            cs2.set("pickup",false);
            cs2.set("drop",false);          
            cs2.set("block-burn",false);  
            cs2.set("block-explode",false);  

            cs2 = cs1.createSection("inventory");
            cs2.set("content",false);
            cs2.set("delete",false);

            cs2 = cs1.createSection("interact");
            cs2.set("left-item",false);
            cs2.set("right-item",false);
            cs2.set("left-block",false);
            cs2.set("right-block",false);

            cs1.createSection("list");
            ((Frame)main.getParent().getParent()).dispose();
            FromConfig(config);
        }      
    }
    protected class ListRemoveMouseListener extends MouseClickListener
    {
        private final Panel parent;
        private final String forRemove;
        private final ConfigurationSection config;

        protected ListRemoveMouseListener(Panel p,String name,ConfigurationSection config)
        {
            this.parent = p;
            this.forRemove = name;
            this.config = config;
        }

        @Override
        public void mouseClicked(MouseEvent e)
        {
            parent.getParent().remove(parent);
            config.set(forRemove, null);
            main.getParent().validate();
        }
    }
    private class ListAddMouseListener extends MouseClickListener
    {
        private final Panel parent;
        private final FileConfiguration config;
        private final ConfigurationSection cs;
        private final String keyPrefix;
        private final TextField id;
        private final Panel add;

        private ListAddMouseListener(Panel parent, FileConfiguration config, ConfigurationSection cs, String keyPrefix, TextField id, Panel add) {
            this.parent = parent;
            this.config = config;
            this.cs = cs;
            this.keyPrefix = keyPrefix;
            this.id = id;
            this.add = add;
        }
        @Override
        public void mouseClicked(MouseEvent e)
        {
            if (id.getText().isEmpty()) 
            {
                localisation.errorMSG("null-text");
                return;
            }
            if (cs.isConfigurationSection(id.getText())) 
            {
                localisation.errorMSG("duplicate-text");
                return;
            }

            String key = id.getText(); // get id
            ConfigurationSection cs1 = cs.createSection(key); // create
            cs1.set("id", -1);
            cs1.set("data",-1);
            cs1.set("damage",-1);

            Label l = new Label();
            l.setText(localisation.getLocalName(hintName,key));  

            Panel p = new Panel(); 
            p.setName("r_tble_panel");

            parent.remove(add);

            p.setLayout(new FlowLayout(FlowLayout.LEFT));
            p.add(Box.createHorizontalStrut(20)); 

            Panel group = new Panel();
            JLabel jl = new JLabel(key);
            jl.setVerticalAlignment(JLabel.TOP);
            jl.setText(localisation.getLocalName(hintName, key));           
            jl.addMouseMotionListener(new HintListener(localisation.getHint(hintName, key)));
            group.setName("group");
            group.setLayout(new BorderLayout());

            Panel name = new Panel();
            name.add(jl);

            Button remove = new Button();
            remove.setName(key + "#remover");
            remove.setLabel(localisation.getLocalName(hintName,"remove-list") +" "+ key);
            remove.addMouseListener(new ListRemoveMouseListener(p,key,cs));
            remove.setMaximumSize(new Dimension(Integer.MAX_VALUE, 24));
            name.setLayout(new BoxLayout(name, BoxLayout.Y_AXIS));
            name.add(remove);
            name.add(Box.createVerticalGlue());
            p.setName(key);

            Panel sub = new Panel();
            sub.setName("sub");
            sub.setLayout(new BoxLayout(sub, BoxLayout.Y_AXIS));
            subSection(sub,config,cs.getConfigurationSection(key),keyPrefix + key+".");
            group.add(name,BorderLayout.WEST);
            group.add(sub,BorderLayout.CENTER);

            p.add(group);

            parent.add(p);
            parent.add(add);      
            
            main.getParent().validate();
        }
    }
}
