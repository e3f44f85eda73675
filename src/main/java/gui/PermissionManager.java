/*
 * Opens a window listing the permission strings of one category as Labels named by their
 * description key. Clicking a label copies its permission to the system clipboard and greys it
 * until the pointer leaves. A toolbar holds a retype button, a checkbox and category-specific
 * inputs. Retype runs one rebuild method, which re-reads each label's template from localisation,
 * fills in placeholders from the inputs, replaces the label's listeners and sets its text. Calling
 * init again closes the previous window first.
 */
package gui;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class PermissionManager {
	/**
	 * Category name, used as the localisation section and matched case-insensitively to pick the
	 * toolbar branch.
	 */
	private final String name;
	/**
	 * Only Labels are added to main, and the rebuild methods expect that.
	 */
	public Panel main;
	public JPanel toolTip;
	/**
	 * Unchecked shows permission text on the labels, checked shows the description key.
	 */
	public Checkbox type;
	
	public PermissionManager(String name){
		this.name=name;
	}
	public void init(){
		// main sits in a ScrollPane inside the Frame, so its grandparent is the previous window.
		if(main!=null)
			((Frame) main.getParent().getParent()).dispose();
		Frame subframe = new Frame(localisation.getLocalName(name, "permname"));//Localisation
		ScrollPane mainPanel=new ScrollPane();
		main=new Panel();
		
		/*
		 * Tool Panel
		 */
		toolTip = new JPanel(); // tool
		toolTip.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));
		toolTip.setBorder(new LineBorder(new Color(0.9f, 0.95f, 0.9f), 2, false));
		toolTip.setBackground(new Color(228,255,217));
		
		Button retype=new Button();
		retype.setLabel(localisation.getLocalName("standart", "retype"));
		toolTip.add(retype);
		
		type = new Checkbox();
		type.setLabel(localisation.getLocalName("standart", "type"));
		
		// Each branch adds its own inputs and rebuild method; any other name adds no labels and
		// leaves retype without a listener.
		if(name.equalsIgnoreCase("entity")){
			final TextField id =new TextField();
			// "cow" is only the initial input; the labels keep the raw template until retype is
			// pressed.
			id.setText("cow");
			retype.addMouseListener(new MouseClickListener() {
				@Override
				public void mouseClicked(MouseEvent e) {
					entityRebild(id);
				}
			});
			for(String description:localisation.getPermissions(name)){
				Label l=new Label();
				l.setName(description);
				l.addMouseListener(new CopyListener(localisation.getPermission(name, description), l));
				// type was just created unchecked, so the first pass always shows permission text.
				if(!type.getState()){
					l.setText(localisation.getPermission(name, description));
				}else{
					l.setText(l.getName());
				}
				main.add(l);
			}
			toolTip.add(id);
		}  else 
		if(name.equalsIgnoreCase("configurated")){
			
			final NumberField id =new NumberField();
			final NumberField data =new NumberField();
			final NumberField damage =new NumberField();
			// -1 is the value the rebuild treats as "not given" for data and damage.
			data.setText("-1");
			damage.setText("-1");
			retype.addMouseListener(new MouseClickListener() {
				@Override
				public void mouseClicked(MouseEvent e) {
					manualRebild(id, data, damage);
				}
			});
			for(String description:localisation.getPermissions(name)){
				Label l=new Label();
				l.setName(description);
				l.addMouseListener(new CopyListener(localisation.getPermission(name, description), l));
				if(!type.getState()){
					l.setText(localisation.getPermission(name, description));
				}else{
					l.setText(l.getName());
				}
				main.add(l);
			}
			toolTip.add(id);
			toolTip.add(data);
			toolTip.add(damage);

		} else if(name.equalsIgnoreCase("list")){
			
			final NumberField id =new NumberField();
			final NumberField data =new NumberField();
			data.setText("-1");
			retype.addMouseListener(new MouseClickListener() {
				@Override
				public void mouseClicked(MouseEvent e) {
					listRebild(id, data);
				}
			});
			for(String description:localisation.getPermissions(name)){
				Label l=new Label();
				l.setName(description);
				l.addMouseListener(new CopyListener(localisation.getPermission(name, description), l));
				if(!type.getState()){
					l.setText(localisation.getPermission(name, description));
				}else{
					l.setText(l.getName());
				}
				main.add(l);
			}
			toolTip.add(id);
			toolTip.add(data);
		} else if(name.equalsIgnoreCase("config")){
			retype.addMouseListener(new MouseClickListener() {
				@Override
				public void mouseClicked(MouseEvent e) {
					permRebild();
				}
			});
			for(String description : localisation.getPermissions(name)){
				Label l=new Label();
				l.setName(description);
				l.addMouseListener(new CopyListener(localisation.getPermission(name, description), l));
				if(!type.getState()){
					l.setText(localisation.getPermission(name, description));
				}else{
					l.setText(l.getName());
				}
				main.add(l);
			}
		}
		
		
		toolTip.add(type);

		// The window is 500 pixels wide and 100 pixels shorter than the screen.
		subframe.setSize(500, Toolkit.getDefaultToolkit().getScreenSize().height - 100);
		subframe.setBackground(new Color(246, 255, 242));
		subframe.setLocation(500, 0);
		
		main.setName("root");
		main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));
		mainPanel.add(main);
		
		subframe.setLayout(new BoxLayout(subframe, BoxLayout.Y_AXIS));
		subframe.add(mainPanel);
		subframe.add(toolTip);
		
		// Only closing is handled; it disposes the frame.
		subframe.addWindowListener(new WindowListener() {
			
			@Override
			public void windowOpened(WindowEvent e) {
			}
			
			@Override
			public void windowIconified(WindowEvent e) {
			}
			
			@Override
			public void windowDeiconified(WindowEvent e) {
			}
			
			@Override
			public void windowDeactivated(WindowEvent e) {
			}
			
			@Override
			public void windowClosing(WindowEvent e) {
				subframe.dispose();
			}
			
			@Override
			public void windowClosed(WindowEvent e) {
			}
			
			@Override
			public void windowActivated(WindowEvent e) {
			}
		});
		subframe.setVisible(true);
	}
	
	/**
	 * Rebuild without placeholders: each label gets its fresh template and the current display
	 * mode, and non-Label children are logged.
	 */
	public void permRebild(){
		boolean text=type.getState();
		for(Component c:main.getComponents()){
		// Exact class-name match, so Label subclasses take the else branch.
		if(c.getClass().getName().equalsIgnoreCase(Label.class.getName())){
		Label l=(Label) c;
			// Every old listener is removed so a stale CopyListener cannot copy the previous text
			// as well.
			for(MouseListener ml:l.getMouseListeners()){
				l.removeMouseListener(ml);
			}
			// Clears the grey mark left by an earlier copy.
			l.setForeground(Color.BLACK);
			String perm=localisation.getPermission(name, l.getName());
			l.addMouseListener(new CopyListener(perm, l));
			if(!text){
				l.setText(perm);
			}else{
				l.setText(l.getName());
			}
		} else {
			Logger.getLogger(this.getClass().getName()).info("Error c!=Label!");
		}
		}
	}
	
	/**
	 * Fills "<id[.data]>" in each template, e.g. id 35 and data 4 give "35.4", and data -1 gives
	 * just "35".
	 */
	public void listRebild(NumberField id, NumberField data){
		boolean text=type.getState();
		for(Component c:main.getComponents()){
		if(c.getClass().getName().equalsIgnoreCase(Label.class.getName())){
		Label l=(Label) c;
			for(MouseListener ml:l.getMouseListeners()){
				l.removeMouseListener(ml);
			}
			l.setForeground(Color.BLACK);
			String perm=localisation.getPermission(name, l.getName());

			if(!data.getText().equalsIgnoreCase("-1")){
				perm=perm.replaceAll("<id\\[\\.data\\]>", (id.getText()+"."+data.getText()));
			} else {
				perm=perm.replaceAll("<id\\[\\.data\\]>", id.getText());
			}
			
			l.addMouseListener(new CopyListener(perm, l));
			if(!text){
				l.setText(perm);
			}else{
				l.setText(l.getName());
			}
		}
		}
	}
	
	/**
	 * Fills "<id[D<data>][U<damage>]>": id 1, data 2, damage -1 gives "1D2"; data -1, damage 5
	 * gives "1U5"; both set gives "1D2U5"; both -1 gives "1".
	 */
	public void manualRebild(NumberField id, NumberField data, NumberField damage){
		boolean text=type.getState();
		for(Component c:main.getComponents()){
		if(c.getClass().getName().equalsIgnoreCase(Label.class.getName())){
		Label l=(Label) c;
			for(MouseListener ml:l.getMouseListeners()){
				l.removeMouseListener(ml);
			}
			l.setForeground(Color.BLACK);
			String perm=localisation.getPermission(name, l.getName());

			if(data.getText().equalsIgnoreCase("-1")){
				if(damage.getText().equalsIgnoreCase("-1")) perm=perm.replaceAll("<id\\[D<data>\\]\\[U<damage>\\]>", (id.getText()));
				else										perm=perm.replaceAll("<id\\[D<data>\\]\\[U<damage>\\]>", (id.getText()+"U"+damage.getText()));
			} else {
				if(damage.getText().equalsIgnoreCase("-1")) perm=perm.replaceAll("<id\\[D<data>\\]\\[U<damage>\\]>", (id.getText()+"D"+data.getText()));
				else										perm=perm.replaceAll("<id\\[D<data>\\]\\[U<damage>\\]>", (id.getText()+"D"+data.getText()+"U"+damage.getText()));
			}
			
			l.addMouseListener(new CopyListener(perm, l));
			if(!text){
				l.setText(perm);
			}else{
				l.setText(l.getName());
			}
		}
		}
	}
	
	
	/**
	 * Replaces "<type>" literally with the text as typed, e.g. "zombie"; the field is a plain
	 * TextField, so nothing checks it.
	 */
	public void entityRebild(TextField id){
		boolean text=type.getState();
		for(Component c:main.getComponents()){
		if(c.getClass().getName().equalsIgnoreCase(Label.class.getName())){
		Label l=(Label) c;
			for(MouseListener ml:l.getMouseListeners()){
				l.removeMouseListener(ml);
			}
			l.setForeground(Color.BLACK);
			String perm=localisation.getPermission(name, l.getName());
			perm=perm.replace("<type>", (id.getText()));
			l.addMouseListener(new CopyListener(perm, l));
			if(!text){
				l.setText(perm);
			}else{
				l.setText(l.getName());
			}
		}
		}
	}
	
	/**
	 * Holds the permission text fixed when built, which is why the rebuild methods replace these
	 * listeners after changing the text.
	 */
	private class CopyListener implements MouseListener{
		public final String text;
		private Component clicked;
		public CopyListener(String text, Component clicked){
			this.text=text;
			this.clicked=clicked;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			StringSelection ss = new StringSelection(text);
			// No clipboard owner is passed, so no callback comes when other content replaces the
			// text.
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
			// Grey marks a copied label; mouseExited turns it black again, so the mark lasts only
			// while the pointer stays.
			clicked.setForeground(Color.lightGray);
		}

		@Override
		public void mousePressed(MouseEvent e) {
		}

		@Override
		public void mouseReleased(MouseEvent e) {
		}

		@Override
		public void mouseEntered(MouseEvent e) {
		}

		@Override
		public void mouseExited(MouseEvent e) {
			clicked.setForeground(Color.BLACK);
			
		}
		
	}
	
	
}
