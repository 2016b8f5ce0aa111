/*
 * Shows toasts through one shared static Toast and cancels the previous one first, so rapid calls
 * replace each other instead of queueing; a null context or empty text shows nothing.
 */
package com.rentano.mskl.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

	private static Toast toast;

	public static void showToast(Context context, CharSequence text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, CharSequence text, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		if (context != null && !TextUtils.isEmpty(text)) {
			toast = Toast.makeText(context, text, duration);
			toast.show();
		}
	}
}
