/*
 * Reads and writes booleans and strings in the private "config" SharedPreferences file. The
 * setters use commit(), which writes synchronously and blocks the caller, and the getters return
 * the given default when a key is missing.
 */
package com.rentano.mskl.util;

import android.content.Context;

public class PrefsUtils {
	public static void setBoolean(Context context, String key, boolean value) {
		context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit().putBoolean(key, value)
				.commit();
	}

	public static boolean getBoolean(Context ctx, String key,
									  boolean defaultValue) {
		return ctx.getSharedPreferences("config",
				Context.MODE_PRIVATE)
				.getBoolean(key, defaultValue);
	}

	public static void setString(Context context, String key, String value) {
		context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getString(Context ctx, String key, String defValue) {
		return ctx.getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, defValue);
	}
}
