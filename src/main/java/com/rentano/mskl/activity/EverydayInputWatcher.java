/*
 * Rebuilds the add-plan screen's alarm rows through refreshAlarmRows whenever the watched text
 * changes. The other two callbacks do nothing.
 */
package com.rentano.mskl.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the reminder rows in step with the daily count typed into the add-plan form.
 */
class EverydayInputWatcher implements TextWatcher {

    final AddPlanDetailActivity activity;

    EverydayInputWatcher(AddPlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so each typed or deleted character triggers a rebuild.
        activity.refreshAlarmRows();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
