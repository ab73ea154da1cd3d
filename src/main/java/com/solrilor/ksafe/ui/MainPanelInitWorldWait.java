package com.solrilor.ksafe.ui;

import javax.swing.JPanel;

/**
 * MainPanelInitWorldWait is shown while the security world is being created.
 */
public class MainPanelInitWorldWait extends ParentPanel {

	public MainPanelInitWorldWait(ParentPanelInterface priorScreen) {
		super(priorScreen);
		JPanel content = Utilities.createDefaultPanel(Keysafe.getString("MainPanelInitWorldWait_Title"), Keysafe.getString("MainPanelInitWorldWait_Introduction"));
		content.setPreferredSize(Constant.DimMainPanelInitWorld);
		setViewportView(content);
	}
}
