/*
 * Handles declining the update: it closes the dialog and continues to the normal countdown without
 * downloading.
 */
package com.rentano.mskl;

import android.view.View;

class SplashDismissClickListener implements View.OnClickListener {
	final SplashActivity activity;

	SplashDismissClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateDialog.dismiss();
		activity.startCountDown();		
	}

}
