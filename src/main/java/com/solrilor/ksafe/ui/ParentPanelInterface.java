package com.solrilor.ksafe.ui;

/**
 * A screen that can be shown again, e.g. by the screen that it opened.
 */
public interface ParentPanelInterface {

	/** Makes this the screen that the main window shows. */
	void activate();
}
