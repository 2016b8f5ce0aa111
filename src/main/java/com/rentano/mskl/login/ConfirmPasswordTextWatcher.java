/*
 * Checks the confirm password again after every edit, so a match is shown as soon as both entries
 * agree, without waiting for focus to leave the field. It shares confirmPassword and the reminder
 * views with the focus listener.
 */
package com.rentano.mskl.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rentano.mskl.util.StringUtils;

class ConfirmPasswordTextWatcher implements TextWatcher {


    final RegistActivity activity;

    ConfirmPasswordTextWatcher(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.confirmPassword = activity.repeatPasswordInput.getText().toString().trim();
        // Empty input and mismatches leave the current reminder state as it is; only a match
        // updates the views, and mismatch messages come from the focus listener.
        if (StringUtils.isEmptyOrNull(activity.confirmPassword)) {
            return;
        } else if (activity.password.equals(activity.confirmPassword)) {
            activity.confirmRemindText.setVisibility(View.INVISIBLE);
            activity.confirmErrorImage.setVisibility(View.GONE);
            activity.confirmOkImage.setVisibility(View.VISIBLE);
            activity.inviteInput.requestFocus();
        }
    }
}
