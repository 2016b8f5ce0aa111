/*
 * Closes the bank card check-pass screen when the attached view is clicked, and does nothing else.
 */
package com.rentano.mskl.activity;

import android.view.View;

class BankCardFinishListener implements View.OnClickListener {

	final BankCardCheckPassActivity activity;
	BankCardFinishListener(BankCardCheckPassActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
