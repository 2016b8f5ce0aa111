/*
 * Confirm button of the add-plan exit dialog: it dismisses the dialog, opens ManageMyPlanActivity,
 * then finishes the detail screen so that back navigation does not return to it.
 */
package com.rentano.mskl.activity;

import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final AddPlanDetailActivity activity;
	ConfirmClickListener(AddPlanDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// 点击确定回到管理我的计划界面
		activity.exitDialog.dismiss();
		Intent intent = new Intent(activity.getApplicationContext(),
				ManageMyPlanActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
