/*
 * Opens the plan detail screen for a tapped list row. The row position indexes the activity's
 * plans list, and each field of that plan is copied into the intent as a named extra.
 */
package com.rentano.mskl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ManageMyPlanItemClickListener implements AdapterView.OnItemClickListener {

	final ManageMyPlanActivity activity;

	ManageMyPlanItemClickListener(ManageMyPlanActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used directly as an index into plans, so the list must show plans in the
		// same order as that list.
		Intent intent=new Intent(activity.getApplicationContext(), TakeMedicinePlanDetailActivity.class);
		// These extra keys, including the mediniceInit spelling, must match the keys the detail
		// screen reads.
		intent.putExtra("msklTreatplanId", activity.plans.get(position).msklTreatplanId);
		intent.putExtra("normalName", activity.plans.get(position).normalName);
		intent.putExtra("medicalName", activity.plans.get(position).medicalName);
		intent.putExtra("manufacturer", activity.plans.get(position).manufacturer);
		intent.putExtra("mediniceInit", activity.plans.get(position).mediniceInit);
		intent.putExtra("dailyTimes", activity.plans.get(position).dailyTimes);
		intent.putExtra("dose", activity.plans.get(position).dose);
		intent.putExtra("startDate", activity.plans.get(position).startDate);
		intent.putExtra("endDate", activity.plans.get(position).endDate);
		// All five alarm time slots are passed whatever the value of dailyTimes.
		intent.putExtra("alarmTime1", activity.plans.get(position).alarmTime1);
		intent.putExtra("alarmTime2", activity.plans.get(position).alarmTime2);
		intent.putExtra("alarmTime3", activity.plans.get(position).alarmTime3);
		intent.putExtra("alarmTime4", activity.plans.get(position).alarmTime4);
		intent.putExtra("alarmTime5", activity.plans.get(position).alarmTime5);
		activity.startActivity(intent);
	}

}
