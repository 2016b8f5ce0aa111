/*
 * Back-button handler for the dose detail screen. Finishing the activity returns to whichever
 * screen opened it.
 */
package com.rentano.mskl.activity;

import android.view.View;

/**
 *查看详情界面
 *点击返回按钮事件 
 */
class DoseDetailCloseListener implements View.OnClickListener {

	final DoseDetailActivity activity;

	DoseDetailCloseListener(DoseDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
