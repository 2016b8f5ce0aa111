/*
 * Reacts to tab changes on the main screen. Each known tab logs its name and copies the tab bar's
 * current index into the activity's selectedTab, and the report and me tabs also announce the
 * selection through the default EventBus.
 */
package com.rentano.mskl;

import android.util.Log;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.rentano.mskl.util.StringHolder;

import org.greenrobot.eventbus.EventBus;

class MainTabSelectListener implements OnTabSelectListener {
	final MainActivity activity;

	MainTabSelectListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelect(int position) {
		// Positions outside 0–2 fall to the default branch and are ignored.
		switch (position) {
		case 0:
			Log.d("MainActivity", "home");
			activity.selectedTab = activity.tabLayout.getCurrentTab();
			break;

		case 1:
			Log.d("MainActivity", "report");
			activity.selectedTab = activity.tabLayout.getCurrentTab();
			// Only tabs 1 and 2 hand a StringHolder to EventBus.getDefault().post; tab 0 sends nothing.
			EventBus.getDefault().post(new StringHolder("report"));
			break;

		case 2:
			Log.d("MainActivity", "me");
			activity.selectedTab = activity.tabLayout.getCurrentTab();
			EventBus.getDefault().post(new StringHolder("me"));
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onTabReselect(int position) {
	}

}
