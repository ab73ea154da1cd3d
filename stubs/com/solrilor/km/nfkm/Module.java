// Stand-in for the HSM host library: the module is the file module1.properties in the kmdata folder.
package com.solrilor.km.nfkm;

import com.solrilor.nfast.NFException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** One module: mode=init|operational, shareacl=true|false; no file is an operational module without share ACL. */
public class Module {

	private final File stateFile;
	private final Properties state = new Properties();

	Module(File stateFile) {
		this.stateFile = stateFile;
	}

	/** Re-reads the module's state. */
	public void update() throws NFException {
		state.clear();
		if (!stateFile.exists())
			return;
		try (InputStream in = new FileInputStream(stateFile)) {
			state.load(in);
		} catch (IOException e) {
			throw new NFException("cannot read " + stateFile + ": " + e.getMessage());
		}
	}

	public boolean isInInitMode() {
		return "init".equals(state.getProperty("mode"));
	}

	public boolean hasShareACL() {
		return Boolean.parseBoolean(state.getProperty("shareacl"));
	}
}
