// Stand-in for the HSM host library: not the real library.
package com.solrilor.km.nfkm;

import java.util.Properties;

/** The settings of a new security world, kept under the names the world file uses. */
public class SWInitialiseParams {

	final Properties values = new Properties();

	public boolean getFips() {
		return Boolean.parseBoolean(values.getProperty("fips"));
	}

	public void setFips(boolean fips) {
		values.setProperty("fips", String.valueOf(fips));
	}

	public void setSharingParameters(int k, int n) {
		values.setProperty("k", String.valueOf(k));
		values.setProperty("n", String.valueOf(n));
	}

	public void setCiphersuite(int ciphersuite) {
		values.setProperty("ciphersuite", String.valueOf(ciphersuite));
	}

	public void createFTOKey(boolean create, int arg) {
		values.setProperty("fto", create + "," + arg);
	}

	public void createNVRamKey(boolean create, int arg) {
		values.setProperty("nvram", create + "," + arg);
	}

	public void createRTCKey(boolean create, int arg) {
		values.setProperty("rtc", create + "," + arg);
	}

	public void createSeeDebugKey(boolean create, int arg) {
		values.setProperty("seedebug", create + "," + arg);
	}
}
