/*
 * Handles the confirm button of the activity's input dialog by copying the typed text into the
 * text view given at construction, then closing the dialog.
 */
package com.rentano.mskl.activity;

import android.view.View;
import android.widget.TextView;

class AddBankCardConfirmListener implements View.OnClickListener {

    final AddBankCardActivity activity;

    final TextView textView;

    AddBankCardConfirmListener(AddBankCardActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        String input = activity.inputEdit.getText().toString();
        // Empty input leaves the target view's text unchanged, but the dialog is still dismissed.
        if (!input.isEmpty()) {
            textView.setText(input);
        }
        activity.dialog.dismiss();
    }
}
