/*
 * Loads the withdraw history. A successful reply's data list replaces the activity's records, sets
 * the empty-state image and gets a new adapter on the list view. A failed reply changes nothing on
 * screen.
 */
package com.rentano.mskl.activity;

import android.view.View;

import com.google.gson.Gson;
import com.rentano.mskl.adapter.WithdrawRecordAdapter;
import com.rentano.mskl.domain.WithdrawRecordDao;
import com.rentano.mskl.api.CashoutLogFetcher;

class WithdrawRecordCallback implements CashoutLogFetcher.ResultListener {

    final WithdrawRecordActivity activity;

    WithdrawRecordCallback(WithdrawRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        WithdrawRecordDao dao = new Gson().fromJson(response, WithdrawRecordDao.class);
        if (dao.success) {
            activity.records = dao.data;

            // Zero records shows the empty image, and one or more hides it.
            if (activity.records.size() > 0) {
                activity.emptyImage.setVisibility(View.GONE);
            } else {
                activity.emptyImage.setVisibility(View.VISIBLE);
            }

            // A new adapter is set on every successful reply instead of updating the old one.
            activity.recordList.setAdapter(new WithdrawRecordAdapter(activity,activity.records));
        }
    }
}
