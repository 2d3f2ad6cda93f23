package com.ibm.rmi.util;

/** Helpers shared by the ORB */
public class Utility
{
	/** Stands in place of each line break, so that a value prints on one line: a single space. */
	public static final String LINE_SEP = " ";
}
