/*
 * Returns one fixed value from a static method; it holds no state and needs no setup.
 */
package com.rentano.mskl.util;

public class ServiceConfig {

	/**
	 * The second argument of NativeRuntime.startService: the helper takes no extra argument, so
	 * this is empty (never null).
	 */
	public static String getStartArgument() {
		return "";
	}
}
