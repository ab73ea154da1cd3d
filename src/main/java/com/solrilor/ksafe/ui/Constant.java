package com.solrilor.ksafe.ui;

import java.awt.Dimension;

/**
 * Sizes shared by the screens.
 */
public class Constant {

	public static final Dimension DimMainPanelInitWorld = new Dimension(600, 520);
}
