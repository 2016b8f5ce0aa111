/*
 * When the find-password phone field loses focus, its trimmed text is stored in the activity's
 * mobile field. The text is checked for presence and then for mobile format, and only a
 * well-formed number goes on to the activity's registration check. Empty or malformed input shows
 * the error icon and a reminder.
 */
package com.rentano.mskl.login;

import android.view.View;

import com.rentano.mskl.util.PasswordUtil;
import com.rentano.mskl.util.StringUtils;

/**
 * 找回密码页面电话号码匹配
 *
 */
class FindPhoneFocusListener implements View.OnFocusChangeListener{

	final FindPasswordActivity activity;

	FindPhoneFocusListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			//失去焦点，开始判断
			activity.mobile = activity.mobileInput.getText().toString().trim();
			if(!StringUtils.isEmptyOrNull(activity.mobile)){
				//用户填写了电话号码
				if(PasswordUtil.isValidMobile(activity.mobile)){
					//电话号码没有问题
					activity.checkMobileRegistered(activity.mobile);

				}else{
					activity.mobileRemindView.setVisibility(View.VISIBLE);
					activity.mobileRemindView.setText("请输入完整电话号码!");
					activity.mobileErrorImage.setVisibility(View.VISIBLE);
					activity.mobileOkImage.setVisibility(View.GONE);
				}
			}else{
				//用户没填电话号码
				activity.mobileRemindView.setVisibility(View.VISIBLE);
				activity.mobileRemindView.setText("请输入您的电话号码!");
				activity.mobileErrorImage.setVisibility(View.VISIBLE);
				activity.mobileOkImage.setVisibility(View.GONE);
			}
		}
	}
}
