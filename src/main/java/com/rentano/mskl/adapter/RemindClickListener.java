/*
 * Opens RemindActivity for one treatment plan when its view is clicked. The plan's status, names,
 * unit, dose, log id and formatted alarm time of day travel as intent extras. The adapter supplies
 * the Context that both builds the intent and starts the activity.
 */
package com.rentano.mskl.adapter;

import android.content.Intent;
import android.view.View;

import com.rentano.mskl.activity.RemindActivity;
import com.rentano.mskl.domain.QueryTreatPlan;
import com.rentano.mskl.util.DateHelper;

class RemindClickListener implements View.OnClickListener {
    final QueryTreatPlan.TreatPlanData plan;
    final ReportAdapter adapter;

    RemindClickListener(ReportAdapter adapter, QueryTreatPlan.TreatPlanData plan) {
        this.adapter = adapter;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, RemindActivity.class);
        String time = DateHelper.formatTimeOfDay(plan.setAlarm, 0);
        intent.putExtra("takenStatus", plan.takenStatus);
        intent.putExtra("drugname", plan.medicalName);
        intent.putExtra("normalName", plan.normalName);
        intent.putExtra("mediniceInit", plan.mediniceInit);
        intent.putExtra("time", time);
        intent.putExtra("count", plan.dose);
        intent.putExtra("msklTreatlogId", plan.msklTreatlogId);
        adapter.context.startActivity(intent);
    }
}
