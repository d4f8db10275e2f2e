/*
 * Builds a one-line summary of the host: operating system, architecture, Java version and
 * processor count.
 */
package com.cydalia.foxcore.base;

public class EventManager {

	public String getSystemInfo() {
		return System.getProperty("os.name") + " " + System.getProperty("os.arch") + ", Java "
				+ System.getProperty("java.version") + ", " + Runtime.getRuntime().availableProcessors() + " processors";
	}
}
