/*
 * When the login screen's username field loses focus, its trimmed text is stored in the activity's
 * username field. A well-formed mobile number is sent to checkMobileRegistered. Empty or malformed
 * input only shows a reminder message and leaves the icons unchanged.
 */
package com.rentano.mskl.login;

import android.view.View;

import com.rentano.mskl.util.PasswordUtil;
import com.rentano.mskl.util.StringUtils;

/**
 * 登陆页面手机号码匹配
 *
 */
class LoginPhoneFocusListener implements View.OnFocusChangeListener{

	final LoginActivity activity;

	LoginPhoneFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			activity.username = activity.usernameInput.getText().toString().trim();
			if(!StringUtils.isEmptyOrNull(activity.username)){
				if(PasswordUtil.isValidMobile(activity.username)){
					activity.checkMobileRegistered(activity.username);
				}else{
					activity.usernameRemindView.setVisibility(View.VISIBLE);
					activity.usernameRemindView.setText("请输入完整电话号码");
				}
			}else{
				activity.usernameRemindView.setVisibility(View.VISIBLE);
				activity.usernameRemindView.setText("请输入您的电话号码");
			}
		}
	}
}
