/*
 * A thin string-preference wrapper over PrefsUtils; loadValue passes null as the default for a
 * missing key.
 */
package com.rentano.mskl.util;

import android.content.Context;

public class PrefsHelper {

	public static void saveValue(String key, String value, Context context) {
		PrefsUtils.setString(context, key, value);
	}

	public static String loadValue(String key, Context context) {
		return PrefsUtils.getString(context, key, null);
	}
}
