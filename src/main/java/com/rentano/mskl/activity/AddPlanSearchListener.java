/*
 * Opens the medicine name search screen from the add-plan screen and sets the isAdd extra to true
 * on the launch intent.
 */
package com.rentano.mskl.activity;

import android.content.Intent;
import android.view.View;

class AddPlanSearchListener implements View.OnClickListener {

    final AddPlanActivity activity;

    AddPlanSearchListener(AddPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The intent is built from the application context, but the activity starts it, so it
        // joins the activity's task as usual.
        Intent intent = new Intent(activity.getApplicationContext(), SearchNameActivity.class);
        intent.putExtra("isAdd", true);
        activity.startActivity(intent);
    }
}
