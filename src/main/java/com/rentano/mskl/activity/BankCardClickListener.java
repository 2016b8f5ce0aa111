/*
 * AccountHandler installs this when the two statuses are neither both 2 nor both 1. A click starts
 * BankCardActivity from the account activity.
 */
package com.rentano.mskl.activity;

import android.content.Intent;
import android.view.View;

class BankCardClickListener implements View.OnClickListener {

    final AccountHandler callback;

    BankCardClickListener(AccountHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(callback.activity.getApplicationContext(), BankCardActivity.class);
        callback.activity.startActivity(intent);
    }
}
