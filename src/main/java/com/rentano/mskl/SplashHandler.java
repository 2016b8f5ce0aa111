/*
 * Turns version-check results into UI actions on the handler's thread. Message 100, sent when the
 * server version is newer, shows the update dialog, and 101 starts the countdown. All other codes
 * are ignored.
 */
package com.rentano.mskl;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			// 1.弹出对话框显示更新内容
			activity.showUpdateDialog();
			break;
		case 101:
			// 2.倒计时后进入应用程序
			activity.startCountDown();
			break;
		default:
			break;
		}
	}

}
