/*
 * Tests the ORB's Version class: the line main prints, SDK comparisons against the running JDK,
 * parsing of Java version text through reflection, the version checks, and logging that appears
 * only under tracing. Each test that captures a standard stream swaps in an in-memory PrintStream
 * and restores the original in finally, so a failing call can't leave later tests writing into a
 * stale buffer.
 */
package com.ibm.rmi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;

public class VersionTest
{
	@Test
	public void mainPrintsTheVersionLine()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			Version.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// trim drops the line break that println adds.
		assertEquals(Version.PROJECT_NAME + " build orb70-20150219.00 version 1700.0",
			bytes.toString().trim());
	}

	@Test
	public void sdkComparisonsFollowTheRunningJdk()
	{
		Runtime.Version jdk = Runtime.version();
		int major = jdk.feature(), minor = jdk.interim(), rev = jdk.update();
		// Both comparisons are strict. An equal version is neither lower nor higher, so on 17.0.2
		// the version 17.0.3 is higher and 17.0.1 is lower.
		assertTrue(Version.sdkVersionLowerThan(major, minor, rev + 1));
		assertFalse(Version.sdkVersionLowerThan(major, minor, rev));
		assertFalse(Version.sdkVersionHigherThan(major, minor, rev));
		assertTrue(Version.sdkVersionHigherThan(major, minor, rev - 1));
		// Runtime.version only exists from Java 9 on, so the running JDK is always above 1.4.0.
		assertTrue(Version.sdkVersionHigherThan(1, 4, 0));
	}

	@Test
	public void setSDKComponentParsesJavaVersion() throws Exception
	{
		Method parse = Version.class.getDeclaredMethod("setSDKComponent", String.class);
		parse.setAccessible(true);
		// Per this assertion, the number after the underscore becomes the fourth value and the
		// text after the dash is ignored.
		long[] values = (long[]) parse.invoke(null, "1.6.0_07-Apple");
		assertEquals("[1, 6, 0, 7]", Arrays.toString(values));
		try {
			parse.invoke(null, "version 17");
			throw new AssertionError("parsed text without a leading digit");
		} catch (InvocationTargetException e) {
			// Reflection wraps whatever the method throws, so the test checks the cause.
			assertTrue(e.getCause() instanceof IllegalStateException);
		}
	}

	@Test
	public void checkVersionsPassesForThisOrbAndJdk()
	{
		Version.checkVersions();
		// 0x13FF is the level just below 0x1400.
		assertFalse(PartnerVersionUtil.isORB14OrGreater((short) 0x13FF, (short) 0));
		assertTrue(PartnerVersionUtil.isORB14OrGreater((short) 0x1400, (short) 0));
	}

	/** Runs logVersions with tracing on or off and returns what it wrote to System.err. */
	private static String logVersions(boolean trace)
	{
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setErr(new PrintStream(bytes, true));
		// Trc.enabled reads this property on every call, so setting it here takes effect
		// immediately. Clearing it in finally keeps tracing off for other tests.
		System.setProperty("com.ibm.CORBA.Debug", String.valueOf(trace));
		try {
			Version.logVersions();
		} finally {
			System.clearProperty("com.ibm.CORBA.Debug");
			System.setErr(err);
		}
		return bytes.toString();
	}

	@Test
	public void logVersionsTracesOnlyWhenEnabled()
	{
		// With tracing off, nothing may reach System.err at all.
		assertEquals("", logVersions(false));
		String trace = logVersions(true);
		assertTrue(trace, trace.contains(Version.FULL));
		assertTrue(trace, trace.contains(Version.CFW_VERSION));
		assertTrue(trace, trace.contains("SDK major=" + Runtime.version().feature() + ", minor="));
	}
}
