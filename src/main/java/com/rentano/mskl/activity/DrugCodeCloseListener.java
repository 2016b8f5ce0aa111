/*
 * Back-button handler for the drug code check screen; it finishes the activity it holds.
 */
package com.rentano.mskl.activity;

import android.view.View;

/**
 *药品检验界面
 */
class DrugCodeCloseListener implements View.OnClickListener {

	final DrugCodeActivity activity;

	DrugCodeCloseListener(DrugCodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
