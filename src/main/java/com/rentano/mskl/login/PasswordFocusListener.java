/*
 * Checks the password field when it loses focus and stores the trimmed value in activity.password,
 * which the confirm-password listener and watcher later compare against. The checks run in order:
 * empty first, then length through PasswordUtil.isLongEnough. The first failure shows its message
 * with the error icon and hides the ok icon.
 */
package com.rentano.mskl.login;

import android.view.View;

import com.rentano.mskl.util.PasswordUtil;
import com.rentano.mskl.util.StringUtils;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final RegistActivity activity;

    PasswordFocusListener(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.password = activity.passwordInput.getText().toString().trim();
            if (StringUtils.isEmptyOrNull(activity.password)) {
                activity.passwordRemindText.setVisibility(View.VISIBLE);
                activity.passwordRemindText.setText("密码不能为空！");
                activity.passwordErrorImage.setVisibility(View.VISIBLE);
                activity.passwordOkImage.setVisibility(View.GONE);
            } else if (!PasswordUtil.isLongEnough(activity.password)) {
                activity.passwordRemindText.setVisibility(View.VISIBLE);
                activity.passwordRemindText.setText("密码必须大于6位！");
                activity.passwordErrorImage.setVisibility(View.VISIBLE);
                activity.passwordOkImage.setVisibility(View.GONE);
            } else {
                activity.passwordRemindText.setVisibility(View.INVISIBLE);
                activity.passwordErrorImage.setVisibility(View.GONE);
                activity.passwordOkImage.setVisibility(View.VISIBLE);
                // A valid password hands focus to the repeat field, where the confirm-password
                // checks take over when that field is left.
                activity.repeatPasswordInput.requestFocus();
            }
        }
    }
}
