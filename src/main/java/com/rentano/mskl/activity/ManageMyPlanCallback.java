/*
 * Parses the treatment plan list response. On success, the activity's plans list is replaced with
 * the response data before initList runs; otherwise the server message is toasted briefly.
 */
package com.rentano.mskl.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.rentano.mskl.api.TreatPlanRequester;
import com.rentano.mskl.domain.ManageMyPlan;
import com.rentano.mskl.util.ToastUtils;

class ManageMyPlanCallback implements TreatPlanRequester.TreatPlanListener {

	final ManageMyPlanActivity activity;

	ManageMyPlanCallback(ManageMyPlanActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(String result) {
		Gson gson = new Gson();
		ManageMyPlan myPlans = gson.fromJson(result, ManageMyPlan.class);
		if (myPlans.success) {
			activity.plans = myPlans.data;
			activity.initList();
		} else {
			ToastUtils.showToast(activity.getApplicationContext(), myPlans.message, Toast.LENGTH_SHORT);
		}
	}
}
