/*
 * Builds an AWT launcher window with four stacked rows, each pairing a menu button with a small
 * permissions button. Startup runs the configurator, then creates four PermissionManager objects
 * that the permission buttons later look up by row index. Each menu button gets a listener that
 * reflectively builds a GUI class for a .yml file in the LokiBlocker folder under the working
 * directory, then calls its FromConfig method. Closing the window disposes the frame.
 */
package gui;

import loki.DefaultConfigurator;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

public class main {

    private Frame mainFrame;
    private ScrollPane mainPanel;
    private Panel mainPane;
    private Panel cfig;
    private Panel entity;
    private Panel list;
    private Panel conf;
    /**
     * Holds rows 0 to 3 in the same order as the menu buttons, because PermButtonListener reads it
     * only by that index.
     */
    private PermissionManager[] pm;

    public main(){
    }

    public static void main(String[] args) throws Exception {
        main cl = new main();
        cl.JustBegin();
    }

    private void JustBegin() throws Exception{
pm=new PermissionManager[4];
new DefaultConfigurator().InitMain();
mainFrame=new Frame(localisation.getLocalName("menu", "framename"));
mainPanel=new ScrollPane();
mainPane=new Panel();
Panel[] pannels=new Panel[4];
// Slots 0 to 3 hold the menu buttons and slots 4 to 7 the permissions buttons, so row i uses
// buttons[i] and buttons[i+4]; for example, row 2 uses buttons[2] and buttons[6].
Button[] buttons=new Button[8];
buttons[0]=new Button(localisation.getLocalName("menu", "config"));
buttons[1]=new Button(localisation.getLocalName("menu", "configurated"));
buttons[2]=new Button(localisation.getLocalName("menu", "entity"));
buttons[3]=new Button(localisation.getLocalName("menu", "list"));
pm[0]=new PermissionManager("config");
pm[1]=new PermissionManager("configurated");
pm[2]=new PermissionManager("entity");
pm[3]=new PermissionManager("list");

for(int i=0; i<4; ++i){
    pannels[i]=new Panel();
    pannels[i].setLayout(new BorderLayout());
    buttons[i].setMinimumSize(new Dimension(Integer.MAX_VALUE, 20));
    buttons[i+4]=new Button(localisation.getLocalName("menu", "permissions"));
    buttons[i+4].setMinimumSize(new Dimension(20,20));
    buttons[i+4].addMouseListener(new PermButtonListener(i));
    pannels[i].setMinimumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
    pannels[i].add(buttons[i], BorderLayout.CENTER);
    pannels[i].add(buttons[i+4], BorderLayout.EAST);
    mainPane.add(pannels[i]);
}
mainPane.setSize(300,300);
// Four rows by one column stacks the four row panels vertically, and each gets an equal share of
// the height.
mainPane.setLayout(new GridLayout(4,1));

// Only this row passes a name, so ConfigGUI needs a (File, String) constructor and the other three
// classes a (File) one. A missing constructor throws here, which aborts JustBegin before the frame
// is shown.
buttons[0].addMouseListener(new MenuButtonListener(new File(new File(System.getProperty("user.dir")
                + File.separator + "LokiBlocker"), "config.yml"), ConfigGUI.class,"config"));

buttons[1].addMouseListener(new MenuButtonListener(new File(new File(System.getProperty("user.dir")
                + File.separator + "LokiBlocker"), "configurable.yml"), Configurated.class,null));

buttons[2].addMouseListener(new MenuButtonListener(new File(new File(System.getProperty("user.dir")
                + File.separator + "LokiBlocker"), "entitis.yml"), Entity.class,null));
buttons[3].addMouseListener(new MenuButtonListener(new File(new File(System.getProperty("user.dir")
                + File.separator + "LokiBlocker"), "list.yml"), CList.class,null));

mainFrame.setSize(300, 300);
mainPanel.add(mainPane);
mainFrame.add(mainPanel);
mainFrame.addWindowListener(new WindowListener() {
@Override
public void windowOpened(WindowEvent e) {

}
public void windowClosing(WindowEvent e)
{
// AWT frames do nothing on their own when the close box is pressed, so without this dispose the
// window could not be closed.
mainFrame.dispose();
}

public void windowClosed(WindowEvent e)
{
}

@Override
public void windowIconified(WindowEvent e) {

}

@Override
public void windowDeiconified(WindowEvent e) {

}

@Override
public void windowActivated(WindowEvent e) {

}

@Override
public void windowDeactivated(WindowEvent e) {

}
});
mainFrame.setVisible(true);
    }

    /**
     * Resolves the constructor and the FromConfig method once, when the listener is created; each
     * click then builds a fresh GUI instance.
     */
    private class MenuButtonListener extends MouseClickListener {

        private final String arg;

        private final File root;

        private final Constructor GUIConstr;

        private final Method FromConfig;

        public MenuButtonListener(File f, Class c, String n)throws Exception{
            arg=n;
            root=f;
            // GUI classes opened with an extra name argument take (File, String), the others only (File)
            if(n!=null){
                GUIConstr=c.getDeclaredConstructor(File.class, String.class);
            }else{
                GUIConstr=c.getDeclaredConstructor(File.class);
            }
            // FromConfig is looked up on ConfigGUI, so the invoke below succeeds only if every
            // class passed in is ConfigGUI or a subclass of it.
            FromConfig=ConfigGUI.class.getDeclaredMethod("FromConfig");
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            System.out.println("Button push!");
            try {
                Object cgui;
                    if (arg != null) {
                        cgui = GUIConstr.newInstance(root, arg);
                    } else {
                        cgui = GUIConstr.newInstance(root);
                    }
                FromConfig.invoke(cgui);
            } catch (Exception ex) {
                // Any reflection failure is logged at SEVERE and the click is otherwise dropped,
                // including exceptions thrown inside the constructor or FromConfig, which arrive
                // wrapped in InvocationTargetException.
                Logger.getLogger(main.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Keeps the row index it was created with, so a click on row 3 calls init on pm[3], the "list"
     * manager.
     */
    private class PermButtonListener extends MouseClickListener {

        private final int id;

        public PermButtonListener(int id) {
            this.id = id;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            pm[id].init();
        }

}

}
