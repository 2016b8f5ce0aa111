/*
 * Parses the server's version reply with Gson and steers the splash flow. On success it stores the
 * update notes and download URL on the activity. It then compares the numeric server version with
 * the local one and sends 100 (newer, offer the update) or 101 (continue) to the activity's
 * handler. On failure it starts the countdown directly.
 */
package com.rentano.mskl;

import android.os.Message;

import com.google.gson.Gson;
import com.rentano.mskl.domain.VersionInfoDao;
import com.rentano.mskl.api.VersionChecker;

class VersionCheckCallback implements VersionChecker.ResultListener {
	final SplashActivity activity;

	VersionCheckCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		// The message is obtained up front but is sent only on the success path.
		Message msg = Message.obtain();
		Gson gson = new Gson();
		VersionInfoDao versionDao = gson.fromJson(result,
				VersionInfoDao.class);
		if (versionDao.success) {
			String serverVersionCode = versionDao.data.versionCode;
			activity.updateContent = versionDao.data.versionContent;
			activity.downloadUrl = versionDao.data.url;
			// 如果本地版本比服务器版本低
			if (activity.localVersionCode < Integer.parseInt(serverVersionCode)) {
				msg.what = 100;
			} else {
				msg.what = 101;
			}
			activity.handler.sendMessage(msg);
		} else {
			// This is called directly rather than through the handler, so it runs on whatever
			// thread delivers the result.
			activity.startCountDown();
		}
	}

}
