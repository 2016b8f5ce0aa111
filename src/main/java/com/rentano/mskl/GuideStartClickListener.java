/*
 * Ends the intro. It clears the first-launch flag so that later launches go from the splash timer
 * straight to the main screen, opens MainActivity, and finishes the guide so Back does not return
 * to it.
 */
package com.rentano.mskl;

import android.content.Intent;
import android.view.View;

import com.rentano.mskl.util.PrefsUtils;

class GuideStartClickListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideStartClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PrefsUtils.setBoolean(activity.getApplicationContext(),
				"is_first_enter", false);
		activity.startActivity(new Intent(
				activity.getApplicationContext(),
				MainActivity.class));
		activity.finish();
	}

}
