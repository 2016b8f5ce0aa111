/*
 * Finishes the add-plan activity when the bound view is clicked, with no confirmation and no save
 * step.
 */
package com.rentano.mskl.activity;

import android.view.View;

class AddPlanCloseListener implements View.OnClickListener {

    final AddPlanActivity activity;

    AddPlanCloseListener(AddPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
