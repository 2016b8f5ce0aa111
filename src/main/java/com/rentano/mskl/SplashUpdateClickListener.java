/*
 * Handles accepting the update. It starts the download, closes the dialog, starts the countdown so
 * the app carries on while the download runs, and shows a wait notice.
 */
package com.rentano.mskl;

import android.view.View;

import com.rentano.mskl.util.ToastUtils;

class SplashUpdateClickListener implements View.OnClickListener {
	final SplashActivity activity;

	SplashUpdateClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 下载apk
		activity.downloadApk();
		activity.updateDialog.dismiss();
		activity.startCountDown();
		ToastUtils.showToast(activity.getApplicationContext(), "正在下载，请稍后");		
	}

}
