/*
 * When the new-password field of the find-password screen loses focus, its trimmed text is stored
 * in the activity's newPassword field. The confirm-field listener and watcher compare against that
 * field.
 */
package com.rentano.mskl.login;

import android.view.View;

import com.rentano.mskl.util.StringUtils;

/**
 * 找回密码页面密码匹配
 *
 */
class FindPasswordFocusListener implements View.OnFocusChangeListener{

	final FindPasswordActivity activity;

	FindPasswordFocusListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			//输入框失去焦点，开始判断用户的新密码
			activity.newPassword = activity.passwordInput.getText()
					.toString().trim();
			// Only emptiness is checked here; any non-empty text hides the reminder and shows the
			// ok icon.
			if(StringUtils.isEmptyOrNull(activity.newPassword)){
				//密码不能为空
				activity.passwordRemindView.setVisibility(View.VISIBLE);
				activity.passwordRemindView.setText("密码不能为空！");
				activity.passwordErrorImage.setVisibility(View.VISIBLE);
				activity.passwordOkImage.setVisibility(View.GONE);
			}else{
				//密码不为空
				activity.passwordRemindView.setVisibility(View.INVISIBLE);
				activity.passwordErrorImage.setVisibility(View.GONE);
				activity.passwordOkImage.setVisibility(View.VISIBLE);
			}
		}
	}
}
