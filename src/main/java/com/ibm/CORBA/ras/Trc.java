/*
 * Provides the ORB's trace output. enabled() reads the debug property at each call, and the info
 * overloads print a "class.method message" line to System.err without checking it, so callers test
 * enabled() first. ffdc prints a header line and the stack trace whether or not tracing is on.
 */
package com.ibm.CORBA.ras;

/**
 * The ORB's trace. It is on while the system property com.ibm.CORBA.Debug is "true", and
 * writes to System.err.
 */
public class Trc
{
	public static final int FINE = 1;

	/** Reads the property at each call, so tracing can be switched on at run time. */
	public static boolean enabled()
	{
		return Boolean.getBoolean("com.ibm.CORBA.Debug");
	}

	/**
	 * The level argument is never read, and every call prints.
	 */
	public static void info(int level, String message, String className, String method)
	{
		System.err.println(className + "." + method + " " + message);
	}

	public static void info(int level, String m1, String m2, String m3, String m4,
			String m5, String m6, String m7, String m8, String className, String method)
	{
		// The eight parts are joined with no separator, so callers supply their own spacing.
		info(level, m1 + m2 + m3 + m4 + m5 + m6 + m7 + m8, className, method);
	}

	public static String str(long value)
	{
		return String.valueOf(value);
	}

	/** First-failure data capture: written whether or not tracing is on. */
	public static void ffdc(Throwable t, String className, String probe)
	{
		System.err.println("FFDC " + className + " " + probe);
		t.printStackTrace(System.err);
	}
}
