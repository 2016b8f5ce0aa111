/*
 * Cancel button of the add-plan exit dialog: it dismisses the dialog first, then finishes the
 * activity without opening any other screen.
 */
package com.rentano.mskl.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final AddPlanDetailActivity activity;
	CancelClickListener(AddPlanDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 点击取消
		activity.exitDialog.dismiss();
		activity.finish();
	}
}
