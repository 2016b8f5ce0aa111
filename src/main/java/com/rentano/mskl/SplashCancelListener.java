/*
 * When the update dialog is cancelled, for example with Back, starts the countdown out of the
 * splash and closes the dialog.
 */
package com.rentano.mskl;

import android.content.DialogInterface;

class SplashCancelListener implements DialogInterface.OnCancelListener {
	final SplashActivity activity;

	SplashCancelListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.startCountDown();
		dialog.dismiss();
	}

}
