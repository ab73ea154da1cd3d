package com.solrilor.ksafe.ui;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * ParentPanel is the base of the screens that the main window shows; each knows the screen it was
 * opened from.
 */
public class ParentPanel extends JScrollPane implements ParentPanelInterface {

	final ParentPanelInterface priorScreen;
	private Component firstTabComponent;

	public ParentPanel(ParentPanelInterface priorScreen) {
		this.priorScreen = priorScreen;
	}

	/** Sets the component that gets the focus when this screen is shown. */
	protected void setFirstPanelTabComponent(Component component) {
		firstTabComponent = component;
	}

	public void activate() {
		CurrentPanel.current = this;
		Keysafe.getGUI().showScreen(this);
		if (firstTabComponent != null)
			firstTabComponent.requestFocusInWindow();
	}
}
