/*
 * Re-checks the find-password screen's confirm field on every edit. Once the trimmed text is
 * non-empty and equals the activity's newPassword, the reminder is cleared and the ok icon shown.
 */
package com.rentano.mskl.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rentano.mskl.util.StringUtils;

/**
 * 找回密码页面确认密码，监听文本改变
 *
 */
class FindConfirmPasswordWatcher implements TextWatcher{

	final FindPasswordActivity activity;

	FindConfirmPasswordWatcher(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.confirmPassword = activity.confirmInput.getText().toString().trim();
		// Only the matching case is handled, so a mismatch leaves the icons and message as the
		// focus listener last set them.
		if(!StringUtils.isEmptyOrNull(activity.confirmPassword) && activity.newPassword.equals(activity.confirmPassword)){
			//与新密码一致
			activity.confirmRemindView.setVisibility(View.INVISIBLE);
			activity.confirmErrorImage.setVisibility(View.GONE);
			activity.confirmOkImage.setVisibility(View.VISIBLE);
		}
	}

}
