/*
 * Runs the whole program in-process against a temporary kmdata folder and drives its screens by
 * clicking buttons found by their resource-bundle text. The module's state is the
 * module1.properties file that module() writes, and each initialise is checked by reading back the
 * world file. Clicks are queued on the event thread and then flushed, so a dialog they raise stays
 * up to be answered from the test thread by answer(). Each test starts on the home screen with no
 * world and an init-mode module with share ACL.
 */
package com.solrilor.ksafe.ui;

import static org.junit.Assert.*;

import com.solrilor.ksafe.Autoversion;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Drives the program's screens on the stand-in module in a temporary kmdata folder. */
public class KeysafeTest {

	private static Path kmdata;
	private static Path world;

	@BeforeClass
	public static void start() throws Exception {
		// The property must be set before main runs, since SecurityWorld reads nfkm.kmdata when
		// main constructs it.
		kmdata = Files.createTempDirectory("kmdata");
		world = kmdata.resolve("world");
		System.setProperty("nfkm.kmdata", kmdata.toString());
		Keysafe.main(new String[0]);
		// The empty task waits for the start-up queued by main, so getGUI is set before any test
		// runs.
		SwingUtilities.invokeAndWait(() -> {});
	}

	@Before
	public void home() throws Exception {
		// A test may end on any screen; going home first lets openInit find the home button.
		SwingUtilities.invokeAndWait(() -> Keysafe.getGUI().activate());
		if (Files.exists(world))
			try (Stream<Path> files = Files.walk(world)) {
				// Reverse order deletes a folder's contents before the folder; the world path may
				// be a file or, after failedInitialiseShowsTheReasonAndStays, a folder.
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		module("mode=init\nshareacl=true\n");
	}

	@Test
	public void homeOpensInitialiseScreenAndBackReturns() throws Exception {
		openInit();
		assertTrue(screen() instanceof MainPanelInitWorld);
		click("MainPanelInitWorld_BackButton");
		assertNotNull(button("Keysafe_InitWorldButton"));
	}

	@Test
	public void initialiseReplacesTheWorldAndReturnsHome() throws Exception {
		// A key only in the old file must be gone afterwards, which shows the world file is
		// replaced and not merged.
		Files.writeString(world, "old=1\n");
		openInit();
		setNK("3", "2");
		for (int i : new int[] {1, 2, 4})
			click(all(screen(), JRadioButton.class).get(i));
		Properties w = initialise();
		assertNotNull(button("Keysafe_InitWorldButton"));
		// setNK takes N first, so "3", "2" gives n=3 and k=2.
		assertEquals("2 3 true 2 true", w.get("k") + " " + w.get("n") + " " + w.get("fips") + " " + w.get("ciphersuite") + " " + w.get("remoteshares"));
		// All four keys keep their defaults: created, with 0 cards.
		assertEquals("true,0 true,0 true,0 true,0", keys(w));
		assertNull(w.get("old"));
	}

	@Test
	public void badNOrKIsRefusedAndKEqualNAsks() throws Exception {
		openInit();
		// Each case is N, K and the expected dialog title; an empty N fails to parse, and K equal
		// to N is answered NO so the screen stays.
		String[][] cases = {{"", "1", "BadN"}, {"65", "1", "BadN"}, {"3", "0", "BadK"}, {"3", "4", "BadKgreaterN"}, {"2", "2", "ConfKEqualN"}};
		for (String[] c : cases) {
			setNK(c[0], c[1]);
			click("MainPanelInitWorld_InitializeButton");
			assertTrue(answer(JOptionPane.NO_OPTION).startsWith(Keysafe.getString("MainPanelInitWorld_Dialog_" + c[2] + "Title")));
		}
		assertTrue(screen() instanceof MainPanelInitWorld);
		// No case reaches initialise, so no world file is written.
		assertFalse(Files.exists(world));
	}

	@Test
	public void operationalModuleIsRefusedUntilSwitchedToInit() throws Exception {
		module("mode=operational\n");
		openInit();
		setNK("3", "2");
		click("MainPanelInitWorld_InitializeButton");
		assertTrue(answer(JOptionPane.OK_OPTION).startsWith(Keysafe.getString("MainPanelInitWorld_Dialog_BadModuleNotInitTitle")));
		assertFalse(Files.exists(world));
		// The screen is not reopened: SecurityWorld.initialise re-reads the module file itself
		// before checking the mode.
		module("mode=init\n");
		assertEquals("2", initialise().get("k"));
	}

	@Test
	public void failedInitialiseShowsTheReasonAndStays() throws Exception {
		// A folder at the world path makes opening the world file for writing fail, giving the
		// cannot-write message checked below.
		Files.createDirectories(world.resolve("in-the-way"));
		openInit();
		setNK("3", "2");
		click("MainPanelInitWorld_InitializeButton");
		String dialog = answer(JOptionPane.OK_OPTION);
		assertTrue(dialog, dialog.startsWith(Keysafe.getString("MainPanelInitWorld_Dialog_BadInitWorldTitle")));
		assertTrue(dialog, dialog.contains("cannot write " + world));
		assertTrue(screen() instanceof MainPanelInitWorld);
	}

	@Test
	public void moduleWithoutShareACLGreysOutRemoteChoice() throws Exception {
		// With no shareacl line, hasShareACL parses null as false.
		module("mode=init\n");
		openInit();
		List<JRadioButton> radios = all(screen(), JRadioButton.class);
		assertFalse(radios.get(4).isEnabled() || radios.get(5).isEnabled());
	}

	@Test
	public void seeScreenSetsTheDebugKey() throws Exception {
		openInit();
		setNK("4", "3");
		click("MainPanelInitWorld_SEEButton");
		// Unticks the only box on the SEE screen, so only seedebug turns false.
		click(all(screen(), JCheckBox.class).get(0));
		click("MainPanelInitWorldKeys_OKButton");
		assertEquals("true,0 true,0 true,0 false,0", keys(initialise()));
		openInit();
		setNK("4", "3");
		click("MainPanelInitWorld_SEEButton");
		// A fresh screen leaves the box ticked; 2 cards is within K=3.
		setText(all(screen(), NumberField.class).get(0), "2");
		click("MainPanelInitWorldKeys_OKButton");
		assertEquals("true,0 true,0 true,0 true,2", keys(initialise()));
	}

	@Test
	public void advancedScreenSetsItsKeys() throws Exception {
		openInit();
		setNK("4", "3");
		click("MainPanelInitWorld_AdvancedButton");
		// Unticks NVRAM (row 1) and gives RTC (row 2) 2 cards, matching "true,0 false,0 true,2".
		click(all(screen(), JCheckBox.class).get(1));
		setText(all(screen(), NumberField.class).get(2), "2");
		click("MainPanelInitWorldKeys_OKButton");
		assertEquals("true,0 false,0 true,2 true,0", keys(initialise()));
	}

	@Test
	public void keyScreensRefuseBadNumbers() throws Exception {
		openInit();
		// An empty N is refused before the key screen opens.
		setNK("", "3");
		click("MainPanelInitWorld_AdvancedButton");
		assertTrue(answer(JOptionPane.OK_OPTION).startsWith(Keysafe.getString("MainPanelInitWorld_Dialog_BadNTitle")));
		setNK("4", "3");
		click("MainPanelInitWorld_SEEButton");
		// 5 is above K=3, so OK shows BadCards and the SEE screen stays.
		setText(all(screen(), NumberField.class).get(0), "5");
		click("MainPanelInitWorldKeys_OKButton");
		assertTrue(answer(JOptionPane.OK_OPTION).startsWith(Keysafe.getString("MainPanelInitWorldKeys_Dialog_BadCardsTitle")));
		assertTrue(screen() instanceof MainPanelInitWorldSEE);
		click("MainPanelInitWorldKeys_BackButton");
		// Back after a refused OK leaves every key at its default.
		assertEquals("true,0 true,0 true,0 true,0", keys(initialise()));
	}

	@Test
	public void backFromKeyScreenAppliesNothing() throws Exception {
		openInit();
		setNK("4", "3");
		click("MainPanelInitWorld_AdvancedButton");
		// Unticking FTO and then pressing Back must change nothing.
		click(all(screen(), JCheckBox.class).get(0));
		click("MainPanelInitWorldKeys_BackButton");
		assertTrue(screen() instanceof MainPanelInitWorld);
		assertEquals("true,0 true,0 true,0 true,0", keys(initialise()));
	}

	@Test
	public void autoversionPrintsVersionAndTarblocks() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			Autoversion.main(new String[0]);
		} finally {
			// Restores System.out even if main throws.
			System.setOut(out);
		}
		assertTrue(printed.toString().startsWith("This is Autoversion 1.14.1cam2 2008-03-17 10:17:32\nksafe 1.14.1cam2\n"));
		assertTrue(printed.toString().contains("ksafe/nfjava 1.26.1cam2"));
	}

	/**
	 * Module.update reads this file on the next home-button click or initialise.
	 */
	private static void module(String state) throws Exception {
		Files.writeString(kmdata.resolve("module1.properties"), state);
	}

	private static Container screen() {
		return Keysafe.getGUI().getContentPane();
	}

	/**
	 * Depth-first with the parent before its children, so indices follow the order components were
	 * added to the screen.
	 */
	private static <T> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof Container)
			for (Component child : ((Container) root).getComponents())
				found.addAll(all(child, type));
		return found;
	}

	/**
	 * Returns the first button whose text matches, or null when none does.
	 */
	private static AbstractButton button(String key) {
		for (AbstractButton b : all(screen(), AbstractButton.class))
			if (b.getText().equals(Keysafe.getString(key)))
				return b;
		return null;
	}

	/** Clicks as a user does; a dialog that it raises stays up for answer(). */
	private static void click(AbstractButton b) throws Exception {
		// A modal dialog runs its own event loop, so the empty task after it still runs and
		// returns while the dialog stays up.
		SwingUtilities.invokeLater(b::doClick);
		SwingUtilities.invokeAndWait(() -> {});
	}

	private static void click(String key) throws Exception {
		click(button(key));
	}

	private static void setText(NumberField field, String text) throws Exception {
		// Swing components are changed on the event thread.
		SwingUtilities.invokeAndWait(() -> field.setText(text));
	}

	private static void openInit() throws Exception {
		click("Keysafe_InitWorldButton");
	}

	private static void setNK(String n, String k) throws Exception {
		// On the initialise screen the first two number fields are N and then K.
		List<NumberField> fields = all(screen(), NumberField.class);
		setText(fields.get(0), n);
		setText(fields.get(1), k);
	}

	/** Waits for the program's dialog, answers it and returns its title and message. */
	private static String answer(int option) throws Exception {
		// Polls every 20 ms for up to 500 tries, about 10 seconds, before failing.
		for (int i = 0; i < 500; i++, Thread.sleep(20))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = all(w, JOptionPane.class).get(0);
					String text = ((JDialog) w).getTitle() + ": " + pane.getMessage();
					// Setting the value closes the option pane's dialog as if its button were
					// pressed.
					SwingUtilities.invokeAndWait(() -> pane.setValue(option));
					while (w.isShowing())
						Thread.sleep(20);
					// Lets the event thread finish the click that raised the dialog before the
					// test goes on.
					SwingUtilities.invokeAndWait(() -> {});
					return text;
				}
		throw new AssertionError("no dialog");
	}

	/** Initialises with the screen's settings, closes the success dialog and reads the world file. */
	private static Properties initialise() throws Exception {
		click("MainPanelInitWorld_InitializeButton");
		// Only the success dialog ends with the finished text, so a failed initialise fails here.
		assertTrue(answer(JOptionPane.OK_OPTION).endsWith(Keysafe.getString("MainPanelInitWorld_Dialog_FinishedBody")));
		Properties w = new Properties();
		try (Reader in = new FileReader(world.toFile())) {
			w.load(in);
		}
		return w;
	}

	private static String keys(Properties w) {
		// Order is fto, nvram, rtc, seedebug; each value is "create,cards", e.g. "true,0".
		return w.get("fto") + " " + w.get("nvram") + " " + w.get("rtc") + " " + w.get("seedebug");
	}
}
