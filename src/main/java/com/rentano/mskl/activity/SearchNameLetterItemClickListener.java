/*
 * Handles a tap on the full medicine list. In add mode it opens the plan detail screen with the
 * tapped medicine's fields and closes the search screen. Otherwise it hands the position and
 * allMedicines to returnResult.
 */
package com.rentano.mskl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchNameLetterItemClickListener implements AdapterView.OnItemClickListener {

    final SearchNameActivity activity;

    SearchNameLetterItemClickListener(SearchNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isAdd) {
            // 加
            double dose = Double.parseDouble(activity.allMedicines.get(position).dose);

            Intent intent = new Intent(activity, AddPlanDetailActivity.class);
            intent.putExtra("normalName", activity.allMedicines.get(position).normalName);
            intent.putExtra("medicalName", activity.allMedicines.get(position).medicalName);
            intent.putExtra("manufacturer", activity.allMedicines.get(position).manufacturer);
            intent.putExtra("medicineUnit", activity.allMedicines.get(position).medicineUnit);
            intent.putExtra("dailyTimes", activity.allMedicines.get(position).dailyTimes);
            intent.putExtra("dose", dose + "");
            activity.startActivity(intent);
            // Finishing after startActivity removes the search screen, so pressing Back on the
            // detail screen does not return to it.
            activity.finish();
        } else {
            activity.returnResult(position, activity.allMedicines);
        }
    }
}
