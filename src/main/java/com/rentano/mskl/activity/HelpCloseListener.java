/*
 * Closes the help screen on click by finishing the activity passed at construction.
 */
package com.rentano.mskl.activity;

import android.view.View;

/**
 * 
 *关闭页面
 */
class HelpCloseListener implements View.OnClickListener {

	final HelpActivity activity;

	HelpCloseListener(HelpActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
