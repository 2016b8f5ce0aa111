/*
 * Handles a tap on the search-result list. It matches the full-list handler, but every lookup
 * reads searchResults, so the position must index that list.
 */
package com.rentano.mskl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchNameResultItemClickListener implements AdapterView.OnItemClickListener {

    final SearchNameActivity activity;

    SearchNameResultItemClickListener(SearchNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isAdd) {
            // 加
            double dose = Double.parseDouble(activity.searchResults.get(position).dose);

            Intent intent = new Intent(activity, AddPlanDetailActivity.class);
            intent.putExtra("normalName", activity.searchResults.get(position).normalName);
            intent.putExtra("medicalName", activity.searchResults.get(position).medicalName);
            intent.putExtra("manufacturer", activity.searchResults.get(position).manufacturer);
            intent.putExtra("medicineUnit", activity.searchResults.get(position).medicineUnit);
            intent.putExtra("dailyTimes", activity.searchResults.get(position).dailyTimes);
            intent.putExtra("dose", dose + "");
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Passing searchResults with the position lets returnResult read the tapped item from
            // the same list the view shows.
            activity.returnResult(position, activity.searchResults);
        }
    }
}
