/* Stand-in for the channel framework, outside code that can't be had here: only the level that the ORB's Version reads. */
package com.ibm.ws.channel.framework;

/** The channel framework's level, as the stand-in reports it. */
public class Version
{
	public static final String versionString = "stand-in";
}
