/*
 * Back-button handler for the plan management screen; clicking finishes the activity.
 */
package com.rentano.mskl.activity;

import android.view.View;

class ManageMyPlanCloseListener implements View.OnClickListener {

	final ManageMyPlanActivity activity;

	ManageMyPlanCloseListener(ManageMyPlanActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
