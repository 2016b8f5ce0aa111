/*
 * When the registration code field loses focus, its trimmed text is stored as validateCode. A
 * non-empty code is sent to checkVerificationCode for a server check; an empty field is marked as
 * an error at once.
 */
package com.rentano.mskl.login;

import android.view.View;

import com.rentano.mskl.util.StringUtils;

/**
 * 注册页面验证码匹配
 *
 */
class RegistCodeFocusListener implements View.OnFocusChangeListener{
	final RegistActivity activity;

	RegistCodeFocusListener(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			//失去焦点，开始查看有没有输入
			activity.validateCode = activity.validateCodeInput.getText().toString().trim();
			if(!StringUtils.isEmptyOrNull(activity.validateCode)){
				activity.checkVerificationCode(activity.validateCode);
			}else{
				activity.codeOkImage.setVisibility(View.GONE);
				activity.codeErrorImage.setVisibility(View.VISIBLE);
				activity.codeRemindText.setVisibility(View.VISIBLE);
				activity.codeRemindText.setText("请输入验证码！");
			}
		}
	}
}
