package com.solrilor.ksafe;

/**
 * Holds this component's fixed release constants; only static accessors, and it is never
 * instantiated.
 */
public class Autoversion {
	
	/**
	 * Private so that no instance can be created; all members are static.
	 */
	private Autoversion() {
	}
	
	/** The version info for this component's release */
	private static final int version_releasemajor = 1;
	private static final int version_releaseminor = 14;
	private static final int version_releasepatch = 1;
	private static final char version_infixchar = '.';
	private static final char version_suffixchar = ' ';
	/** The time this component version is based on */
	private static final long version_checkintimehigh = 0;
	/**
	 * The checkin time is split into a high and a low long, and the high part is 0 here.
	 */
	private static final long version_checkintimelow  = 1205749052L;
	private static final String version_checkinstring = "2008-03-17 10:17:32";
	/** The time this component version was built */
	private static final String version_buildstring = "2008-03-17 10:17:32";
	/** The public name of this component */
	private static final String version_compname = "ksafe";
	
	/** String containing the version number of component */
	private static final String version_no = "1.14.1cam2";	

	/** String containing the version number of component */
	private static final String version_str = "1.14.1cam2";

	/** Contains the version string plus information about the constituent tarblocks */
	private static final String version_alltagsstring = "ksafe 1.14.1cam2\nksafe/branding 0.9.1cam6\nksafe/build 2.64.1cam2\nksafe/cutils 2.13.1cam9\nksafe/kmjava 1.29.1cam1\nksafe/nfjava 1.26.1cam2";

	/**
	 * Each value repeats the matching tarblock entry in version_alltagsstring.
	 */
	private static final String version_sub_nfjava	= "1.26.1cam2";
	private static final String version_sub_branding	= "0.9.1cam6";
	private static final String version_sub_kmjava	= "1.29.1cam1";
	private static final String version_sub_cutils	= "2.13.1cam9";
	private static final String version_sub_build	= "2.64.1cam2";


	/** @return The version of the component as Major.minor.patch */
	public static final double version() {
		// Packs major.minor.patch into one double: minor is divided by 1e3 and patch by 1e6, so
		// 1.14.1 gives 1.014001. Versions compare correctly only while minor and patch stay below
		// 1000.
		return 
		version_releasemajor +
		version_releaseminor / 1e3 +
		version_releasepatch / 1e6;
	}
	
    /** @return A string of e.g. "X.Y.Z " */
	public static final String versionString() {
		// The leading "" makes this string concatenation; without it the ints and chars would be
		// added numerically. The suffix char is a space, so this yields "1.14.1 " with a trailing
		// space.
		return "" + version_releasemajor + version_infixchar +
		version_releaseminor + version_infixchar +
		version_releasepatch + version_suffixchar;
	}
    

    /** @return A string containing the time this component release was based on. */
	public static final String checkinString() {
		return version_checkinstring;
	}
	
    /** @return A string containing the time this component release was made. */
	public static final String buildString() {
		return version_buildstring;
	}
	
    /** @return A string containing the public name of this component. */
	public static final String compnameString() {
		return version_compname;
	}
	

    /** @return A string containing the version number of this component. */
	public static final String versionnoString() {
		return version_no;
	}		
	

    /** @return A string containing the version number of this component. */
	public static final String versionstrString() {
		return version_str;
	}		
	

    /** @return A string containing the version number of this component + constituent tarblocks and their versions. */
	public static final String alltagsString() {
		return version_alltagsstring;
	}		
	

	public static void main(String[] argv) {
		// Prints the version number and checkin time on one line, then the tarblock list.
		System.out.println("This is Autoversion " + versionnoString() + " " + version_checkinstring);
		System.out.println(version_alltagsstring);
	}

	public static final String subnfjavaString() { return version_sub_nfjava;}
	public static final String subbrandingString() { return version_sub_branding;}
	public static final String subkmjavaString() { return version_sub_kmjava;}
	public static final String subcutilsString() { return version_sub_cutils;}
	public static final String subbuildString() { return version_sub_build;}
	
}
