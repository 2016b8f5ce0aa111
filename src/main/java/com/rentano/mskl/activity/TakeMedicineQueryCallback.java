/*
 * Parses a treatment log reply. When the reply succeeds, it cancels the scheduled alarm for every
 * entry, using each entry's log id as an integer alarm id. A failed reply cancels nothing.
 */
package com.rentano.mskl.activity;

import com.google.gson.Gson;
import com.rentano.mskl.domain.QueryTreatPlan;
import com.rentano.mskl.api.TreatLogRequest;
import com.rentano.mskl.util.AlarmScheduler;

class TakeMedicineQueryCallback implements TreatLogRequest.TreatLogCallback {

    final TakeMedicinePlanDetailActivity activity;

    TakeMedicineQueryCallback(TakeMedicinePlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        QueryTreatPlan plan = new Gson().fromJson(response, QueryTreatPlan.class);
        if (plan.success) {
            for (int i = 0; i < plan.data.size(); i++) {
                // The id text must parse as an int. A non-numeric id throws NumberFormatException,
                // and the later entries are not cancelled.
                AlarmScheduler.cancelAlarm(activity, Integer.parseInt(plan.data.get(i).msklTreatlogId));
            }
        }
    }
}
