package com.solrilor.ksafe.ui;

/**
 * Keeps the screen that the main window shows.
 */
public class CurrentPanel {

	static ParentPanel current;

	public static ParentPanel getCurrentPanel() {
		return current;
	}

	/** Leaves the shown screen for the one it was opened from. */
	public static void popCurrentPanel() {
		current.priorScreen.activate();
	}
}
