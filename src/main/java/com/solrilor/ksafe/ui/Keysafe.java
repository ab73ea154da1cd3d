package com.solrilor.ksafe.ui;

import com.solrilor.km.nfkm.Module;
import com.solrilor.km.nfkm.SecurityWorld;
import com.solrilor.nfast.NFException;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Keysafe starts the program; its one instance is the main window, which shows one screen at a
 * time and starts on the home screen.
 */
public class Keysafe extends JFrame implements ParentPanelInterface {

	private static final ResourceBundle strings = ResourceBundle.getBundle("com.solrilor.ksafe.ui.Keysafe");
	private static SecurityWorld world;
	private static Keysafe gui;

	private final JScrollPane home;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				world = new SecurityWorld();
				gui = new Keysafe(world.getModule());
				gui.activate();
				gui.pack();
				gui.setVisible(true);
			}
		});
	}

	private Keysafe(final Module module) {
		super(getString("Keysafe_Title"));
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		JPanel content = Utilities.createDefaultPanel(getString("Keysafe_Title"), getString("Keysafe_Introduction"));
		content.setPreferredSize(Constant.DimMainPanelInitWorld);
		JButton initButton = new JButton(getString("Keysafe_InitWorldButton"));
		GridBagConstraints constr = new GridBagConstraints();
		constr.gridwidth = GridBagConstraints.REMAINDER;
		constr.weighty = 1;
		constr.anchor = GridBagConstraints.NORTH;
		content.add(initButton, constr);
		home = new JScrollPane(content);

		initButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// The screen greys out what the module cannot do, so it reads the module's state first
					module.update();
				} catch (NFException ex) {
					ExceptionHandler.die(ex);
				}
				new MainPanelInitWorld(Keysafe.this, module).activate();
			}
		});
	}

	/** Shows the home screen. */
	public void activate() {
		showScreen(home);
	}

	/** Makes the screen the one this window shows. */
	void showScreen(JComponent screen) {
		setContentPane(screen);
		validate();
		repaint();
	}

	public void beginWait() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void finishWait() {
		setCursor(Cursor.getDefaultCursor());
	}

	public static String getString(String key) {
		return strings.getString(key);
	}

	public static void log(Exception ex) {
		ex.printStackTrace();
	}

	public static SecurityWorld getWorld() {
		return world;
	}

	public static Keysafe getGUI() {
		return gui;
	}
}
