/*
 * Lets the user choose the FTO, NVRAM and RTC keys, mapping each row of the shared key screen to
 * its create call on the initialise parameters.
 */
package com.solrilor.ksafe.ui;

import com.solrilor.km.nfkm.SWInitialiseParams;

/**
 * MainPanelInitWorldAdvanced chooses whether the world gets the FTO, NVRAM and RTC keys.
 */
public class MainPanelInitWorldAdvanced extends MainPanelInitWorldKeys {

	public MainPanelInitWorldAdvanced(SWInitialiseParams initParams, NumberField kField, ParentPanel parent) {
		super("MainPanelInitWorldAdvanced", new String[] {"FTO", "NVRam", "RTC"}, initParams, kField, parent);
	}

	/**
	 * Rows follow the order of the names passed to super, so row 0 is FTO and row 1 NVRAM; any
	 * other row goes to RTC.
	 */
	protected void createKey(int row, boolean create, int cards) {
		if (row == 0)
			initParams.createFTOKey(create, cards);
		else if (row == 1)
			initParams.createNVRamKey(create, cards);
		else
			initParams.createRTCKey(create, cards);
	}
}
