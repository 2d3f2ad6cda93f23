package com.ibm.rmi.util;

import com.ibm.CORBA.ras.Trc;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

/** This class just provides the version of the ORB*/
public class Version
{

	private static final String CLASS = Version.class.getName(); 

	public static final String PROJECT_NAME =
		"IBM Java ORB";
	/**
	 * BUILD is set by a method call, so it is not a compile-time constant; it must stay declared
	 * above FULL, or FULL would read null.
	 */
	public static final String BUILD =
		getBuildId();
	public static final String FULL =
		PROJECT_NAME + " build " + BUILD;
	public static final String CFW_VERSION =
		"IBM CFW level " + com.ibm.ws.channel.framework.Version.versionString;
	/**
	 * With a major level of 0x1700 this gives "1700." followed by the decimal minor level.
	 */
	public static final String PARTNER_VERSION =
		Integer.toHexString(getVersionMajor()) + "." + getVersionMinor();
	public static final String MAIN =
		FULL + " version " + PARTNER_VERSION;
		
	// avoid printing a multi line version string
	private static final String sdkFullVersion = (String)AccessController.doPrivileged(new PrivilegedAction() {
		public Object run() {
			String val = System.getProperty("java.fullversion");
			if (val != null)
				val = val.replaceAll("\r?\n", Utility.LINE_SEP);
			return val;
		}
	});
	
	private static final String sdkVersion = (String)AccessController.doPrivileged(new PrivilegedAction() {
		public Object run() {
			return System.getProperty("java.version");
		}
	});
	private static final int sdkMajor;
	private static final int sdkMinor;
	private static final int sdkRev;
	private static final long sdkRel;

	/**
	 * Should be set only once by static initializer block.
	 * @return long[] with major, minor, revision, release.
	 */
	private static long[] setSDKComponent(String version) {

		// Format is : $MAJOR[.$MINOR[.$MICRO[_$PATCH]]][-$SPECIAL][-$BUILD]
		// $MAJOR - major version number, 
		// $MINOR - minor version number, 
		// $MICRO - micro version number, 
		// $PATCH - patch version number, 
		// $SPECIAL - special identifier such as beta, debug or ea 
		// $BUILD - build number. 
		
		// Any trailing text after the numeric parts is ignored (eg, 1.6.0_07-Apple)
		String regex = "(\\d+)(?:\\D+(\\d+)(?:\\D+(\\d+)(?:\\D+(\\d+))?)?)?.*";

		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(version);
		// A version such as 1.6.0_07 gives 1, 6, 0, 7, and 11.0.2 gives 11, 0, 2, 0. Matching
		// fails only without a leading digit.
		if ( m.matches() ) {
			int major = Integer.parseInt(m.group(1));
			int minor = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
			int rev = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
			long rel = m.group(4) == null ? 0 : Long.parseLong(m.group(4));
			return new long[] {major, minor, rev, rel};
		} else {
			throw new IllegalStateException("Unable to parse java.version: '" + version + "' - expected format: " + "'major[.minor[.revision[.release]]]'");
		}
	}
	
	static {
		// This must run after sdkVersion is set. A parse failure aborts class initialisation.
		long[] values = setSDKComponent(sdkVersion);
		sdkMajor = (int) values[0];
		sdkMinor = (int) values[1];
		sdkRev = (int) values[2];
		sdkRel = values[3];
	}

	/** Returns the build string, mapped to the orb70 naming for ORB major level 0x1700 */
	private static String getBuildId()
    {	
		final String buildId = "orb626-20150219.00";
		// Renaming applies only when the ORB major level is 0x1700, and never to developer
		// user-level builds.
		if (!buildId.startsWith("orbdev-userlvl") && PartnerVersionUtil.ORB_MAJOR == 0x1700)
		{
			if (buildId.startsWith("orb626ifx"))
			{
				// Drops the first 10 characters, which is the "orb626ifx" prefix plus the one
				// character after it, and keeps the rest after "orb70ifx-".
				return "orb70ifx-" + buildId.substring(
						10, (buildId.length())); 
			}
			else
			{
				// keep the trailing date and build number
				return "orb70-" + buildId.substring(
					(buildId.length()-11),
					(buildId.length()));
			}	
		}
        return buildId;
	}
	
	public static String asString() {
    	return FULL;
    }
    
    public static String getBuildLevel()
    {
		return BUILD;
    }
    
    public static short getVersionMajor()
    {
    	return PartnerVersionUtil.getORB_MAJOR();
    }
    public static short getVersionMinor()
    {
    	return PartnerVersionUtil.getORB_MINOR();
    }

	/**
	 * Release is ignored, and an equal version is neither lower nor higher.
	 */
	public static boolean sdkVersionLowerThan(int major, int minor, int revise) {
		return (sdkMajor < major) || 
				(sdkMajor == major && sdkMinor < minor) ||
				(sdkMajor == major && sdkMinor == minor && sdkRev < revise);
	}

	public static boolean sdkVersionHigherThan(int major, int minor, int revise) {
		return (sdkMajor > major) || 
				(sdkMajor == major && sdkMinor > minor) ||
				(sdkMajor == major && sdkMinor == minor && sdkRev > revise);
	}
    
	public static void logVersions() {
		final String m = "logVersions";
		if (Trc.enabled()) {
			Trc.info(Trc.FINE, FULL, CLASS, m + ":199");
			Trc.info(Trc.FINE, CFW_VERSION, CLASS, m + ":201");
			Trc.info(Trc.FINE, sdkFullVersion, CLASS, m + ":203");
			Trc.info(Trc.FINE, "SDK major=", Trc.str(sdkMajor),
				", minor=", Trc.str(sdkMinor),
				", revision=", Trc.str(sdkRev),
				", release=", Trc.str(sdkRel),
				CLASS, m + ":207");
		}
	}

	/** Perform a sanity check of the ORB level against the JDK level. */
	public static void checkVersions() {
		final String m = "checkVersions";
		short orbMajor = getVersionMajor();
		short orbMinor = getVersionMinor();
		try {
			String err = 
				"Cannot use ORB '" + BUILD +
				"' with JDK '" + sdkVersion +
				"'";
			// An ORB at 1.4 or later needs JDK 1.4.0 or later. Older ORBs need a JDK below 1.4.0.
			if (PartnerVersionUtil.isORB14OrGreater(orbMajor, orbMinor)) {
				if (sdkVersionLowerThan(1, 4, 0)) {
					System.err.println(err);
					throw new IllegalStateException(err);
				}
			} else {
				if (!sdkVersionLowerThan(1, 4, 0)) {
					System.err.println(err);
					throw new IllegalStateException(err);
				}
			}
		} catch (IllegalStateException e) {
			Trc.ffdc(e, CLASS, m + ":238");
			throw new INITIALIZE(
				e.toString(),
				0x4942F505,
				CompletionStatus.COMPLETED_NO);
		}
	}

	public static void main(String[] args)
	{
		System.out.println(MAIN);
	}
}
