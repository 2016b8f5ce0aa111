/*
 * Back button handler for the medical record screen. A click finishes MyMedicalRecordActivity,
 * which returns to the screen below it.
 */
package com.rentano.mskl.activity;

import android.view.View;

class MedicalRecordBackClickListener implements View.OnClickListener {

    final MyMedicalRecordActivity activity;

    MedicalRecordBackClickListener(MyMedicalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
