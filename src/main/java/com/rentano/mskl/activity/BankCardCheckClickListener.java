/*
 * AccountHandler installs this only when both card statuses equal 2. A click starts
 * BankCardCheckPassActivity from the account activity, with the application context used to build
 * the intent.
 */
package com.rentano.mskl.activity;

import android.content.Intent;
import android.view.View;

class BankCardCheckClickListener implements View.OnClickListener {

    final AccountHandler callback;

    BankCardCheckClickListener(AccountHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(callback.activity.getApplicationContext(), BankCardCheckPassActivity.class);
        callback.activity.startActivity(intent);
    }
}
