/*
 * Hands out one lazily created shared instance. Its loadingDialog builds a spinner, with an
 * optional message, inside a dialog of the app's style. Callers show and dismiss the dialog
 * themselves.
 */
package com.rentano.mskl.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentano.mskl.R;

/**
 * Makes the loading dialogs shown while a request runs. The dialog is returned unshown.
 */
public class ShowCustomDialog {

	private static ShowCustomDialog instance;

	/**
	 * synchronized, so two threads calling at once cannot create two instances.
	 */
	public static synchronized ShowCustomDialog getInstance() {
		if (instance == null) {
			instance = new ShowCustomDialog();
		}
		return instance;
	}

	public Dialog loadingDialog(Activity activity, String msg) {
		LinearLayout content = new LinearLayout(activity);
		content.setGravity(Gravity.CENTER);
		// Padding values here are raw pixels, not dp.
		content.setPadding(40, 40, 40, 40);
		content.addView(new ProgressBar(activity));
		// A null or empty message leaves only the spinner.
		if (msg != null && msg.length() > 0) {
			TextView text = new TextView(activity);
			text.setText(msg);
			text.setPadding(20, 0, 0, 0);
			content.addView(text);
		}
		Dialog dialog = new Dialog(activity, R.style.Dialog_withdraw);
		dialog.setContentView(content);
		// A touch outside does not close it; the back key is not blocked here.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
