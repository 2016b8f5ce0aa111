/*
 * Back button handler for the name search screen. A click finishes SearchNameActivity.
 */
package com.rentano.mskl.activity;

import android.view.View;

class SearchNameBackClickListener implements View.OnClickListener {

    final SearchNameActivity activity;

    SearchNameBackClickListener(SearchNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
