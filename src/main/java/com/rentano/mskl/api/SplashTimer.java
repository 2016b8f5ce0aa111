/*
 * Waits out the delay that VersionCallback starts after a failed version check, then leaves the
 * current activity. When the countdown ends, it reads the first-launch flag through the
 * VersionChecker's context. It then opens the guide screen or the main screen and finishes the
 * activity it came from.
 */
package com.rentano.mskl.api;

import android.content.Intent;
import android.os.CountDownTimer;

import com.rentano.mskl.GuideActivity;
import com.rentano.mskl.MainActivity;
import com.rentano.mskl.util.PrefsUtils;

class SplashTimer extends CountDownTimer {

    final VersionCallback owner;

    SplashTimer(VersionCallback owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        Intent intent;
        // A missing flag counts as true, so a fresh install goes to GuideActivity.
        if (PrefsUtils.getBoolean(owner.owner.context, "is_first_enter", true)) {
            intent = new Intent(owner.owner.context, GuideActivity.class);
        } else {
            intent = new Intent(owner.owner.context, MainActivity.class);
        }
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
