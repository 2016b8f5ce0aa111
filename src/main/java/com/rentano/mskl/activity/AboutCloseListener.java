/*
 * Click handler that closes the about screen by finishing the activity it was given, which returns
 * to the previous screen.
 */
package com.rentano.mskl.activity;

import android.view.View;

/**
 * 
 *关闭页面
 */
class AboutCloseListener implements View.OnClickListener{

	final AboutActivity activity;

	/**
	 * 构造方法，传入当前活动
	 */
	AboutCloseListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//结束当前页面，返回上一页面
		activity.finish();
	}

}
