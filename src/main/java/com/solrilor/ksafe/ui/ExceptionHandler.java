package com.solrilor.ksafe.ui;

/**
 * Ends the program on a failure it cannot go on from.
 */
public class ExceptionHandler {

	public static void die(Exception ex) {
		Keysafe.log(ex);
		Utilities.showErrorMessage(Keysafe.getString("ExceptionHandler_DieBody") + ex.getMessage(), Keysafe.getString("ExceptionHandler_DieTitle"));
		System.exit(1);
	}
}
