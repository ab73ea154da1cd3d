// Stand-in for the HSM host library: not the real library.
package com.solrilor.nfast;

/** A failure reported by the module or its library. */
public class NFException extends Exception {

	public NFException(String message) {
		super(message);
	}
}
