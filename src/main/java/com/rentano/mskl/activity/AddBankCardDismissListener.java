/*
 * Closes the activity's shared dialog when the bound view is clicked, without writing any typed
 * input anywhere.
 */
package com.rentano.mskl.activity;

import android.view.View;

class AddBankCardDismissListener implements View.OnClickListener {

    final AddBankCardActivity activity;

    AddBankCardDismissListener(AddBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
