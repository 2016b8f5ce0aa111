/*
 * Fires once after the splash delay and picks the next screen. The first-launch flag defaults to
 * true until GuideStartClickListener clears it. While it is true the user goes to the guide,
 * otherwise to MainActivity.
 */
package com.rentano.mskl;

import android.content.Intent;
import android.os.CountDownTimer;

import com.rentano.mskl.util.PrefsUtils;

class SplashCountDownTimer extends CountDownTimer {
	final SplashActivity activity;

	SplashCountDownTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		Intent intent = PrefsUtils
				.getBoolean(activity.getApplicationContext(),
						"is_first_enter", true) ? new Intent(
				activity.getApplicationContext(), GuideActivity.class)
				: new Intent(activity.getApplicationContext(),
						MainActivity.class);
		// The splash is finished after the next screen starts, so Back cannot return to it.
		activity.startActivity(intent);
		activity.finish();
	}

}
