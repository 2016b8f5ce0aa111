/*
 * Back button handler for the reviewing screen. A click finishes ReviewingActivity.
 */
package com.rentano.mskl.activity;

import android.view.View;

class ReviewingBackClickListener implements View.OnClickListener {

    final ReviewingActivity activity;

    ReviewingBackClickListener(ReviewingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
