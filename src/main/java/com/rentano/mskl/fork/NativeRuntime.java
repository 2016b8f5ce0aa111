/*
 * Loads the native helper library when the class loads and exposes one lazily created instance for
 * the native call that starts a service.
 */
package com.rentano.mskl.fork;

public class NativeRuntime {

	static {
		try {
			System.loadLibrary("helper");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static NativeRuntime instance = null;

	private NativeRuntime() {
	}

	public static NativeRuntime getInstance() {
		if (null == instance) {
			instance = new NativeRuntime();
		}
		return instance;
	}

	public native void startService(String serviceName, String argument);
}
