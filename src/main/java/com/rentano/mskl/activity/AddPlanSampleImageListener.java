/*
 * Opens a screen for a sample image: each click puts a fixed title on the intent given at
 * construction and starts it.
 */
package com.rentano.mskl.activity;

import android.content.Intent;
import android.view.View;

class AddPlanSampleImageListener implements View.OnClickListener {

    final AddPlanActivity activity;
    final Intent intent;

    AddPlanSampleImageListener(AddPlanActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        // The same intent object is reused on every click, and putExtra overwrites the title each
        // time.
        intent.putExtra("title", "商品码示例图");
        activity.startActivity(intent);
    }
}
