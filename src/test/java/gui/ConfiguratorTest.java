/*
 * Drives the Swing/AWT configurator from its main menu, the way a user would, and checks the YAML
 * files it writes. Each test sets user.dir to a temporary root and expects the configurator's
 * LokiBlocker folder to appear there. Components are found by name, label or title through
 * recursive searches, and clicks are delivered by calling mouse listeners directly on the event
 * thread. Modal JOptionPane dialogs are answered from a background thread, so a blocking dialog
 * turns into a test failure instead of a hang. Menu buttons come in pairs, so editor i is button
 * 2*i and its permission window is 2*i+1.
 */
package gui;

import static org.junit.Assert.*;

import cloneConfigurator.ConfigurationSection;
import cloneConfigurator.file.FileConfiguration;
import cloneConfigurator.file.YamlConfiguration;

import java.awt.*;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.List;
import java.util.concurrent.*;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

/* Drives the configurator (gui.main) as a user would, in a temporary working folder. */
public class ConfiguratorTest {
	/**
	 * Expected texts come from the configurator's own localisation and permissions resources, so
	 * the assertions hold whatever language those files use.
	 */
	private static final FileConfiguration LOC = res("/gui/localisation.yml"), PERMS = res("/gui/permissions.yml");
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private String oldDir;
	private File dir;

	@Before public void workIn() {
		// The old value is kept and restored in disposeAll, so other tests in the same JVM see the
		// original working folder.
		oldDir = System.getProperty("user.dir");
		System.setProperty("user.dir", tmp.getRoot().getPath());
		dir = new File(tmp.getRoot(), "LokiBlocker");
	}

	@After public void disposeAll() throws Exception {
		try {
			// Disposing every window on the event thread keeps frame() in the next test from
			// finding frames left over from this one; the finally block restores user.dir even
			// when disposing fails.
			edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
		} finally {
			System.setProperty("user.dir", oldDir);
		}
	}

	@Test public void startCreatesFilesAndShowsMenu() throws Exception {
		assertFalse(dir.exists());
		Frame m = menu();
		// Each pair holds a file name and a key its default content must contain, which proves
		// that starting the menu wrote all four files.
		String[][] files = {{"config.yml", "enable"}, {"configurable.yml", "grass"}, {"list.yml", "test.list"}, {"entitis.yml", "cow.type"}};
		for (String[] f : files) assertNotNull(f[0], file(f[0]).get(f[1]));
		// Every editor button is followed by a permissions button with the same label, which gives
		// the alternating list.
		String p = loc("menu.permissions");
		assertEquals(Arrays.asList(loc("menu.config"), p, loc("menu.configurated"), p, loc("menu.entity"), p, loc("menu.list"), p),
				all(m, Button.class).stream().map(Button::getLabel).collect(Collectors.toList()));
	}

	@Test public void configEditorShowsEveryKeyAndSavesOnlyWhenAsked() throws Exception {
		dir.mkdirs();
		Files.writeString(new File(dir, "config.yml").toPath(), "delay: 5\nrate: 0.5\nprefix: '[LB]'\n");
		Frame f = open(0, "config");
		// The file is read after the editor opens, so besides the three hand-written keys it holds
		// the default keys the editor added, such as enable, force.id-data and chat.words.
		FileConfiguration before = file("config.yml");
		for (String k : before.getKeys(true)) {
			Object v = before.get(k);
			if (v instanceof ConfigurationSection) continue;
			// The widget depends on the value's type: Boolean gives a Checkbox, Number a
			// NumberField, String a TextField and anything else a Panel; list panels are named
			// "<key>:#list".
			Class<?> want = v instanceof Boolean ? Checkbox.class : v instanceof Number ? NumberField.class : v instanceof String ? TextField.class : Panel.class;
			assertEquals(k, want, named(f, Component.class, v instanceof List ? k + ":#list" : k).getClass());
		}
		Label place = find(f, Label.class, l -> loc("config.place").equals(l.getText()));
		// Moving the mouse over the label must put its hint text into the label inside the JPanel.
		edt(() -> { for (MouseMotionListener l : place.getMouseMotionListeners()) l.mouseMoved(new MouseEvent(place, MouseEvent.MOUSE_MOVED, 0, 0, 1, 1, 0, false)); });
		assertEquals(loc("hint.config.place"), find(f, Label.class, l -> l.getParent() instanceof JPanel).getText());

		Panel ids = named(f, Panel.class, "force.id-data:#list");
		edt(() -> { named(f, Checkbox.class, "enable").setState(false); named(f, NumberField.class, "delay").setText("7"); named(f, TextField.class, "prefix").setText("[X]"); });
		// Adds an empty element to the id list, fills it with "12", then removes element "0"; the
		// expected list set later shows this is the first entry.
		click(find(ids, Button.class, b -> b.getName().startsWith("_GAdd")));
		List<TextField> elems = all(ids, TextField.class);
		edt(() -> elems.get(elems.size() - 1).setText("12"));
		click(named(ids, Button.class, "0"));
		click(named(named(f, Panel.class, "chat.words:#list"), Button.class, "_GClear"));

		// Cancelling keeps the window open and leaves the file byte-for-byte unchanged, compared
		// through saveToString.
		assertEquals(loc("standart.close-text"), close(f, "close-cancel"));
		assertTrue(f.isShowing());
		assertEquals(before.saveToString(), file("config.yml").saveToString());
		close(f, "close-save");
		assertFalse(f.isDisplayable());
		FileConfiguration want = file("config.yml");
		// The expected file is built by applying the same edits to the earlier copy, so key order
		// and formatting of the saved file must match it exactly.
		before.set("enable", false); before.set("delay", 7); before.set("prefix", "[X]");
		before.set("force.id-data", Arrays.asList("9", "10", "11", "12")); before.set("chat.words", new ArrayList<>());
		assertEquals(before.saveToString(), want.saveToString());

		Frame again = open(0, "config");
		Checkbox enable = named(again, Checkbox.class, "enable");
		assertFalse(enable.getState());
		edt(() -> enable.setState(true));
		// "close-nosave" disposes the window but discards the checkbox change, so the file stays
		// as it was last saved.
		close(again, "close-nosave");
		assertFalse(again.isDisplayable());
		assertEquals(want.saveToString(), file("config.yml").saveToString());
	}

	@Test public void configurableEditorAddsAndRemovesObjects() throws Exception {
		// Removing "dirt" takes effect right away. Adding with an empty name shows the null-text
		// error, and with an existing name the duplicate error. A new name rebuilds the window, so
		// the old frame is disposed and the new one is found by title.
		Frame f = open(1, "configurated");
		List<String> keys = new ArrayList<>(file("configurable.yml").getKeys(false));
		click(named(f, Button.class, "dirt#remover"));
		Button add = named(f, Button.class, "add");
		TextField name = named(f, TextField.class, "#skip");
		assertEquals(loc("error.null-text"), dialog(() -> click(add), null));
		edt(() -> name.setText("grass"));
		assertEquals(loc("error.duplicate-text"), dialog(() -> click(add), null));
		edt(() -> name.setText("stone.slab"));
		click(add);
		assertFalse(f.isDisplayable());
		Frame g = frame(loc("configurated.framename"));
		edt(() -> named(g, TextField.class, "#skip").setText("stone.slab"));
		// After the rebuild the key is "stone-slab", yet typing "stone.slab" is refused as a
		// duplicate, so the check compares names after dots become dashes.
		assertEquals(loc("error.duplicate-text"), dialog(() -> click(named(g, Button.class, "add")), null));
		edt(() -> named(g, NumberField.class, "stone-slab.id").setText("1"));
		close(g, "close-save");
		FileConfiguration c = file("configurable.yml");
		keys.remove("dirt");
		keys.add("stone-slab");
		assertEquals(keys, new ArrayList<>(c.getKeys(false)));
		assertEquals(1, c.getInt("stone-slab.id"));
		// New objects start with data -1, which the plugin treats as "any data", and with a biomes
		// list.
		assertEquals(-1, c.getInt("stone-slab.data"));
		assertTrue(c.isList("stone-slab.biomes"));
	}

	@Test public void entityEditorAddsAndRemovesEntities() throws Exception {
		Frame f = open(2, "entity");
		click(named(f, Button.class, "creeper#remover"));
		edt(() -> named(f, TextField.class, "#skip").setText("pig.zombie"));
		click(named(f, Button.class, "add"));
		Frame g = frame(loc("entity.framename"));
		edt(() -> named(g, TextField.class, "#skip").setText("pig.zombie"));
		assertEquals(loc("error.duplicate-text"), dialog(() -> click(named(g, Button.class, "add")), null));
		close(g, "close-save");
		FileConfiguration c = file("entitis.yml");
		// The new entity takes the dashed key and uses the same text for its "type" value; the
		// remaining defaults keep their order and the new key goes last.
		assertEquals(Arrays.asList("cow", "villager", "pig-zombie"), new ArrayList<>(c.getKeys(false)));
		assertEquals("pig-zombie", c.getString("pig-zombie.type"));
		assertTrue(c.isBoolean("pig-zombie.attack"));
		assertEquals(Arrays.asList("PLAINS"), c.getList("cow.biomes"));
	}

	@Test public void listEditorAddsAndRemovesListsAndElements() throws Exception {
		// Removes element "1" from the default list "test", so only element "2" is left in it.
		click(named(named(open(3, "list"), Panel.class, "test"), Button.class, "1#remover"));
		for (String list : new String[] {"keep", "gone"}) {
			// Each add rebuilds the list window, so the frame and its section are looked up again
			// on every pass.
			Frame cur = frame(loc("list.framename"));
			Panel section = named(cur, Panel.class, "add_list_section");
			edt(() -> named(section, TextField.class, "#skip").setText(list));
			click(named(section, Button.class, "add"));
		}
		Frame g = frame(loc("list.framename"));
		click(named(g, Button.class, "gone#remover"));
		Panel keep = named(g, Panel.class, "keep"), elem = named(keep, Panel.class, "add_list_element");
		Button add = named(elem, Button.class, "add");
		assertEquals(loc("error.null-text"), dialog(() -> click(add), null));
		edt(() -> named(elem, TextField.class, "#skip").setText("7"));
		click(add);
		assertEquals(loc("error.duplicate-text"), dialog(() -> click(add), null));
		// Element fields are named after their full path, so element "7" of list "keep" has its id
		// in "keep.list.7.id".
		edt(() -> named(keep, NumberField.class, "keep.list.7.id").setText("35"));
		close(g, "close-save");
		FileConfiguration c = file("list.yml");
		assertEquals(Arrays.asList("test", "keep"), new ArrayList<>(c.getKeys(false)));
		assertEquals(Arrays.asList("2"), new ArrayList<>(c.getConfigurationSection("test.list").getKeys(false)));
		assertEquals(35, c.getInt("keep.list.7.id"));
		assertEquals(-1, c.getInt("keep.list.7.data"));
		assertTrue(c.isBoolean("keep.type.place"));
	}

	@Test public void permissionWindowsShowRetypeAndCopyNodes() throws Exception {
		List<Button> buttons = all(menu(), Button.class);
		String[] names = {"config", "configurated", "entity", "list"};
		Frame[] win = new Frame[4];
		for (int i = 0; i < 4; i++) {
			// Odd-indexed menu buttons open the permission windows; their labels must be the
			// section's values from permissions.yml, in order.
			click(buttons.get(2 * i + 1));
			win[i] = frame(loc(names[i] + ".permname"));
			ConfigurationSection perms = PERMS.getConfigurationSection(names[i]);
			assertEquals(perms.getKeys(false).stream().map(perms::getString).collect(Collectors.toList()),
					all(win[i], Label.class).stream().map(Label::getText).collect(Collectors.toList()));
		}
		List<NumberField> idDataDamage = all(win[1], NumberField.class);
		// A damage of -1 is left out of the node, so id 5, data 3 and damage -1 give
		// "lokiblocker.place.5D3".
		edt(() -> { idDataDamage.get(0).setText("5"); idDataDamage.get(1).setText("3"); idDataDamage.get(2).setText("-1"); });
		assertEquals("lokiblocker.place.5D3", retype(win[1]).getText());
		List<NumberField> idData = all(win[3], NumberField.class);
		edt(() -> { idData.get(0).setText("35"); idData.get(1).setText("7"); });
		assertEquals("lokiblocker.list.place.35.7", retype(win[3]).getText());
		// With no input changed, the entity window builds the node for attacking a cow.
		assertEquals("lokiblocker.entity.attack.cow", retype(win[2]).getText());

		// With the checkbox set, the first label shows the first permissions key rather than the
		// node, yet clicking that label still puts the built node on the system clipboard.
		edt(() -> find(win[1], Checkbox.class, c -> true).setState(true));
		Label first = retype(win[1]);
		assertEquals(PERMS.getConfigurationSection("configurated").getKeys(false).iterator().next(), first.getText());
		click(first);
		assertEquals("lokiblocker.place.5D3", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test public void numberFieldRefusesTextAndRestoresOldValue() throws Exception {
		NumberField n = named(open(1, "configurated"), NumberField.class, "grass.id");
		FocusEvent e = new FocusEvent(n, FocusEvent.FOCUS_GAINED);
		for (String wrong : new String[] {"abc", "1.5"}) {
			// Focus gained records the current value "2". Focus lost then rejects both a word and
			// a decimal with the wrong-number dialog and puts "2" back, so only whole numbers
			// pass.
			edt(() -> { for (FocusListener l : n.getFocusListeners()) l.focusGained(e); n.setText(wrong); });
			assertEquals(loc("error.wrong-number"), dialog(() -> edt(() -> { for (FocusListener l : n.getFocusListeners()) l.focusLost(e); }), null));
			assertEquals("2", n.getText());
		}
	}

	// ---- helpers ----
	interface Act { void run() throws Exception; }

	private static FileConfiguration res(String name) { return YamlConfiguration.loadConfiguration(ConfiguratorTest.class.getResourceAsStream(name)); }
	private static String loc(String path) { return LOC.getString(path); }
	/**
	 * The file is read from disk on every call, so assertions see what the configurator saved, not
	 * what a widget holds.
	 */
	private FileConfiguration file(String name) { return YamlConfiguration.loadConfiguration(new File(dir, name)); }

	private Frame menu() throws Exception {
		edt(() -> gui.main.main(new String[0]));
		return frame(loc("menu.framename"));
	}

	/* opens editor i (0 config, 1 configurable, 2 entity, 3 list) with the menu's button */
	private Frame open(int i, String section) throws Exception {
		// An already showing menu is reused, so a second call does not start a second menu.
		boolean started = Arrays.stream(Frame.getFrames()).anyMatch(f -> f.isShowing() && loc("menu.framename").equals(f.getTitle()));
		click(all(started ? frame(loc("menu.framename")) : menu(), Button.class).get(2 * i));
		return frame(loc(section + ".framename"));
	}

	private static Label retype(Frame perm) throws Exception {
		click(find(perm, Button.class, b -> loc("standart.retype").equals(b.getLabel())));
		// After the retype button is clicked, the first label in the window holds the generated
		// node.
		return all(perm, Label.class).get(0);
	}

	private static Frame frame(String title) {
		// Only showing frames count, so disposed windows from earlier steps are never matched.
		for (Frame f : Frame.getFrames()) if (f.isShowing() && title.equals(f.getTitle())) return f;
		throw new AssertionError("no window " + title);
	}

	/**
	 * Depth-first in component order, including nested containers; index-based lookups like
	 * buttons.get(2 * i) depend on this order.
	 */
	private static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> out = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) out.add(type.cast(k));
			if (k instanceof Container) out.addAll(all((Container) k, type));
		}
		return out;
	}

	private static <T extends Component> T find(Container c, Class<T> type, java.util.function.Predicate<T> p) {
		return all(c, type).stream().filter(p).findFirst().orElseThrow(() -> new AssertionError("not found in " + c.getName()));
	}

	private static <T extends Component> T named(Container c, Class<T> type, String name) { return find(c, type, k -> name.equals(k.getName())); }

	private static void click(Component c) throws Exception {
		// Calls each mouse listener directly with a single-click event instead of posting it to
		// the queue, so MouseClickListener handlers run even on components that are not showing.
		edt(() -> { for (MouseListener l : c.getMouseListeners()) l.mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)); });
	}

	/* closes the editor window, answers the close dialog with the button of that localised key; returns the dialog's text */
	private static String close(Frame f, String answer) throws Exception {
		// Only the first window listener receives windowClosing; it must be the configurator's
		// close handler, which opens the dialog that is then answered.
		return dialog(() -> edt(() -> f.getWindowListeners()[0].windowClosing(new WindowEvent(f, WindowEvent.WINDOW_CLOSING))), loc("standart." + answer));
	}

	/* runs the action, which must open a JOptionPane; clicks the button with that text (null: the first) and returns the message */
	private static String dialog(Act action, String button) throws Exception {
		// The action runs on its own thread because the modal dialog it opens blocks the edt()
		// call inside it until a button is pressed.
		FutureTask<Void> task = new FutureTask<>(() -> { action.run(); return null; });
		new Thread(task).start();
		JOptionPane pane;
		// Polls every 20 ms for up to 10 seconds. If the action finishes without ever opening a
		// dialog, await rethrows its error first and only then does the test fail with "no
		// dialog".
		for (long end = System.currentTimeMillis() + 10000; (pane = pane()) == null; Thread.sleep(20)) {
			if (task.isDone()) { await(task); fail("no dialog"); }
			assertTrue("no dialog", System.currentTimeMillis() < end);
		}
		JButton b = find(pane, JButton.class, k -> button == null || button.equals(k.getText()));
		// Pressing the button closes the dialog, which unblocks the action thread so the task can
		// be awaited.
		edt(b::doClick);
		await(task);
		return (String) pane.getMessage();
	}

	private static JOptionPane pane() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && !all(w, JOptionPane.class).isEmpty()) return all(w, JOptionPane.class).get(0);
		return null;
	}

	/* runs on the EDT; fails instead of hanging when an unexpected modal dialog blocks it */
	private static void edt(Act a) throws Exception {
		FutureTask<Void> task = new FutureTask<>(() -> { a.run(); return null; });
		// invokeLater followed by a bounded wait runs the action on the event thread while the
		// test thread waits at most 10 seconds.
		EventQueue.invokeLater(task);
		await(task);
	}

	private static void await(FutureTask<Void> task) throws Exception {
		try {
			task.get(10, TimeUnit.SECONDS);
		} catch (TimeoutException e) {
			JOptionPane p = pane();
			fail("blocked, dialog: " + (p == null ? null : p.getMessage()));
		} catch (ExecutionException e) {
			// The cause is rethrown as is, so an AssertionError raised on the event thread fails
			// the test with its own message.
			if (e.getCause() instanceof Error) throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}
}
