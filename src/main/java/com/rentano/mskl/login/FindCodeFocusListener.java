/*
 * When the find-password screen's code field loses focus, its trimmed text is stored in the
 * activity's verificationCode field. A non-empty code goes to the activity's server check; an
 * empty one shows a prompt in validateRemindView.
 */
package com.rentano.mskl.login;

import android.view.View;

import com.rentano.mskl.util.StringUtils;

/**
 * 找回密码页面验证码匹配
 *
 */
class FindCodeFocusListener implements View.OnFocusChangeListener{

	final FindPasswordActivity activity;

	FindCodeFocusListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			//失去焦点，开始查看有没有输入
			activity.verificationCode = activity.validateInput.getText().toString().trim();
			if(!StringUtils.isEmptyOrNull(activity.verificationCode)){
				activity.checkVerificationCode(activity.verificationCode);
			}else{
				//用户未填写验证码
				activity.validateRemindView.setVisibility(View.VISIBLE);
				activity.validateRemindView.setText("请输入验证码！");
			}
		}
	}
}
