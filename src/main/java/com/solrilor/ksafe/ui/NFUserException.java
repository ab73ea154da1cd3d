package com.solrilor.ksafe.ui;

import com.solrilor.nfast.NFException;

/**
 * The user cancelled the operation.
 */
public class NFUserException extends NFException {

	public NFUserException(String message) {
		super(message);
	}
}
