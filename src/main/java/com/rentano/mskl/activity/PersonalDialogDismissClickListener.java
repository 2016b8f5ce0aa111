/*
 * Closes PersonalActivity's exit dialog on click. The dialog must already exist, because the field
 * is used with no null check.
 */
package com.rentano.mskl.activity;

import android.view.View;

class PersonalDialogDismissClickListener implements View.OnClickListener {

    final PersonalActivity activity;

    PersonalDialogDismissClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
