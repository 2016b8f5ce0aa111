/*
 * Checks the confirm-password field when it loses focus: it stores the trimmed text in the
 * activity's confirmPassword field and compares it with activity.password. It then sets the
 * reminder text and the error and ok icons on the shared activity. On a match, focus moves on to
 * the invite input.
 */
package com.rentano.mskl.login;

import android.view.View;

import com.rentano.mskl.util.StringUtils;

class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
    final RegistActivity activity;

    ConfirmPasswordFocusListener(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.confirmPassword = activity.repeatPasswordInput.getText().toString().trim();
            if (!StringUtils.isEmptyOrNull(activity.confirmPassword)) {
                // equals is called on activity.password, so that field must be non-null before
                // this field loses focus; it is normally filled by the password field's focus
                // listener.
                if (!activity.password.equals(activity.confirmPassword)) {
                    activity.confirmRemindText.setVisibility(View.VISIBLE);
                    activity.confirmRemindText.setText("两次密码不一致！");
                    activity.confirmErrorImage.setVisibility(View.VISIBLE);
                    activity.confirmOkImage.setVisibility(View.GONE);
                } else {
                    activity.confirmRemindText.setVisibility(View.INVISIBLE);
                    activity.confirmErrorImage.setVisibility(View.GONE);
                    activity.confirmOkImage.setVisibility(View.VISIBLE);
                    activity.inviteInput.requestFocus();
                }
            } else {
                activity.confirmRemindText.setVisibility(View.VISIBLE);
                activity.confirmRemindText.setText("确认密码不能为空！");
                activity.confirmErrorImage.setVisibility(View.VISIBLE);
                activity.confirmOkImage.setVisibility(View.GONE);
            }
        }
    }
}
