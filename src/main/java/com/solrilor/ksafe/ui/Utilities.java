/*
 * Static helpers that build the layout all screens share and show modal dialogs over the main
 * window. createDefaultPanel gives each screen a GridBagLayout with a bold title and a wrapped
 * introduction, each on its own row, and callers add their own rows below.
 */
package com.solrilor.ksafe.ui;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Building blocks and dialogs that the screens share.
 */
public class Utilities {

	/** Lays the buttons in a row, in one group. */
	public static JPanel createButtonPanel(JRadioButton[] buttons) {
		// Zero gaps keep the buttons flush and left-aligned.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		// The group makes the buttons exclusive: selecting one clears the others.
		ButtonGroup group = new ButtonGroup();
		for (JRadioButton button : buttons) {
			group.add(button);
			panel.add(button);
		}
		return panel;
	}

	/** A GridBagLayout panel showing the title and the introduction; callers add its rows. */
	public static JPanel createDefaultPanel(String title, String intro) {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints constr = new GridBagConstraints();
		// REMAINDER ends the row, so the title and the introduction each take a whole row.
		constr.gridwidth = GridBagConstraints.REMAINDER;
		constr.anchor = GridBagConstraints.WEST;
		constr.insets = new Insets(10, 10, 10, 10);
		JLabel titleLabel = new JLabel(title);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 18f));
		panel.add(titleLabel, constr);
		// The body width makes the label wrap the introduction at 440 pixels instead of growing
		// one wide line.
		panel.add(new JLabel("<html><body style='width:440px'>" + intro + "</body></html>"), constr);
		return panel;
	}

	public static void showErrorMessage(String body, String title) {
		// The main window is the parent, so the dialog blocks it until answered; before main has
		// set gui the parent is null and Swing uses a default frame.
		JOptionPane.showMessageDialog(Keysafe.getGUI(), body, title, JOptionPane.ERROR_MESSAGE);
	}

	public static void showSuccessMessage(String body, String title) {
		JOptionPane.showMessageDialog(Keysafe.getGUI(), body, title, JOptionPane.INFORMATION_MESSAGE);
	}
}
