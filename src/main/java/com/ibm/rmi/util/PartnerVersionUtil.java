/*
 * Reports this ORB's partner level as a fixed major and minor pair, and compares a given pair
 * against the 1.4 level.
 */
package com.ibm.rmi.util;

/** This class provides the partner version of the ORB: its major and minor levels */
public class PartnerVersionUtil
{
	/**
	 * ORB major levels follow the Java level in hex: 0x1400 for 1.4 up to 0x1700 for 7.0.
	 */
	public static final short ORB_MAJOR = 0x1700;
	public static final short ORB_MINOR = 0;

	public static short getORB_MAJOR()
	{
		return ORB_MAJOR;
	}

	public static short getORB_MINOR()
	{
		return ORB_MINOR;
	}

	/** Returns true where the level is at or above the 1.4 level (0x1400, 0). */
	public static boolean isORB14OrGreater(short major, short minor)
	{
		// Any major above 0x1400 passes whatever its minor; at exactly 0x1400 a minor of 0 or more
		// passes, so (0x1400, 0) gives true and (0x13FF, 5) gives false.
		return (major > 0x1400) || (major == 0x1400 && minor >= 0);
	}
}
