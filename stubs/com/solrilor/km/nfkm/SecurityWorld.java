// Stand-in for the HSM host library: the world is the properties file "world" in the folder that the
// system property nfkm.kmdata names (default kmdata).
package com.solrilor.km.nfkm;

import com.solrilor.nfast.NFException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/** The security world and its one module. */
public class SecurityWorld {

	private final File kmdata = new File(System.getProperty("nfkm.kmdata", "kmdata"));
	private final File worldFile = new File(kmdata, "world");
	private final Module module = new Module(new File(kmdata, "module1.properties"));

	public Module getModule() {
		return module;
	}

	/** Deletes the world, if there is one. */
	public void erase() {
		worldFile.delete();
	}

	/** Creates the world on a module in init mode. */
	public void initialise(Module module, SWInitialiseParams params, MInitialiseParams mParams) throws NFException {
		module.update();
		if (!module.isInInitMode())
			throw new NFException("the module is not in initialisation mode");
		Properties world = new Properties();
		world.putAll(params.values);
		world.setProperty("remoteshares", String.valueOf(mParams.getRemoteShares()));
		try (OutputStream out = new FileOutputStream(worldFile)) {
			world.store(out, "security world");
		} catch (IOException e) {
			throw new NFException("cannot write " + worldFile + ": " + e.getMessage());
		}
	}
}
