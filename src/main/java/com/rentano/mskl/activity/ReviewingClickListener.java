/*
 * AccountHandler installs this when both card statuses equal 1. A click starts ReviewingActivity
 * from the account activity.
 */
package com.rentano.mskl.activity;

import android.content.Intent;
import android.view.View;

class ReviewingClickListener implements View.OnClickListener {

    final AccountHandler callback;

    ReviewingClickListener(AccountHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(callback.activity.getApplicationContext(), ReviewingActivity.class);
        callback.activity.startActivity(intent);
    }
}
