package com.solrilor.ksafe.ui;

import com.solrilor.km.nfkm.SWInitialiseParams;

/**
 * MainPanelInitWorldSEE chooses whether the world gets an SEE debugging key.
 */
public class MainPanelInitWorldSEE extends MainPanelInitWorldKeys {

	public MainPanelInitWorldSEE(SWInitialiseParams initParams, NumberField kField, ParentPanel parent) {
		super("MainPanelInitWorldSEE", new String[] {"SEEDebug"}, initParams, kField, parent);
	}

	protected void createKey(int row, boolean create, int cards) {
		initParams.createSeeDebugKey(create, cards);
	}
}
