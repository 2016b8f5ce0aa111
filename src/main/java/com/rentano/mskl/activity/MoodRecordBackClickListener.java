/*
 * Back button handler for the mood record screen. A click finishes MoodRecordActivity.
 */
package com.rentano.mskl.activity;

import android.view.View;

class MoodRecordBackClickListener implements View.OnClickListener {

    final MoodRecordActivity activity;

    MoodRecordBackClickListener(MoodRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
