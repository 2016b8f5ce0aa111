/*
 * A static logging front end over android.util.Log, with one shared tag and a level threshold that
 * gates each call.
 */
package com.rentano.mskl.util;

import android.util.Log;

/**
 * 日志
 * 
 */
public class AppLogger {
	private static String tag = "LogUtils";
	/**
	 * At level 1, logDebug (which needs 4) writes nothing, while both logError overloads (which
	 * need 1) write.
	 */
	private static int level = 1;

	public static void logDebug(String text) {
			if (level >= 4) {
				Log.d(tag, text);
			}
	}

	/**
	 * 普通错误日志
	 */
	public static void logError(String error) {
			if (level >= 1) {
				Log.e(tag, error);
			}
	}

	/**
	 * 普通错误日志
	 */
	public static void logError(Throwable error) {
			if (level >= 1)
				Log.e(tag, "", error);
	}
	
}
