/*
 * When the registration phone field loses focus, its trimmed text is stored in the activity's
 * phone field, which checkVerificationCode later sends. A well-formed mobile number goes to
 * checkPhoneRegistered. Empty or malformed input shows the error icon and a reminder.
 */
package com.rentano.mskl.login;

import android.view.View;

import com.rentano.mskl.util.PasswordUtil;
import com.rentano.mskl.util.StringUtils;

/**
 * 注册页面电话号码匹配
 *
 */
class RegistPhoneFocusListener implements View.OnFocusChangeListener{

	final RegistActivity activity;

	RegistPhoneFocusListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			activity.phone = activity.phoneInput.getText()
					.toString().trim();
			if(!StringUtils.isEmptyOrNull(activity.phone)){
				//输入框已有内容
				if(PasswordUtil.isValidMobile(activity.phone)){
					//电话号码即为移动电话
					activity.checkPhoneRegistered(activity.phone);
				}else{
					activity.phoneRemindText.setVisibility(View.VISIBLE);
					activity.phoneRemindText.setText("请输入完整电话号码!");
					activity.phoneErrorImage.setVisibility(View.VISIBLE);
					activity.phoneOkImage.setVisibility(View.GONE);
				}
			}else{
				activity.phoneRemindText.setVisibility(View.VISIBLE);
				activity.phoneRemindText.setText("请输入您的电话号码!");
				activity.phoneErrorImage.setVisibility(View.VISIBLE);
				activity.phoneOkImage.setVisibility(View.GONE);
			}
		}
	}
}
