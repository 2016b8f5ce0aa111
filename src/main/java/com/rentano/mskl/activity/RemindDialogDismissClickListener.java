/*
 * Closes RemindActivity's interval dialog on click without scheduling anything.
 */
package com.rentano.mskl.activity;

import android.view.View;

class RemindDialogDismissClickListener implements View.OnClickListener {

    final RemindActivity activity;

    RemindDialogDismissClickListener(RemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.unitDialog.dismiss();
    }
}
