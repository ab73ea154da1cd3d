// Stand-in for the HSM host library: not the real library.
package com.solrilor.km.nfkm;

/** The module's own settings for a new world. */
public class MInitialiseParams {

	private boolean remoteShares;

	public boolean getRemoteShares() {
		return remoteShares;
	}

	public void allowRemoteShares(boolean allow) {
		remoteShares = allow;
	}
}
