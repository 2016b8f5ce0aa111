/*
 * Each time the find-password screen's confirm field loses focus, its text is compared with the
 * newPassword value stored on the activity. The reminder text and the ok/error icons are set to
 * match the result.
 */
package com.rentano.mskl.login;

import android.view.View;

import com.rentano.mskl.util.StringUtils;

/**
 * 找回密码页面确认密码匹配
 *
 */
class FindConfirmPasswordFocusListener implements View.OnFocusChangeListener{


	final FindPasswordActivity activity;

	FindConfirmPasswordFocusListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){
			activity.confirmPassword = activity.confirmInput.getText().toString().trim();
			// An empty field shows the empty-field message and the error icon. Otherwise equality
			// with the stored newPassword decides which icon is visible.
			if(!StringUtils.isEmptyOrNull(activity.confirmPassword)){
				//确认密码已输入
				if(!activity.newPassword.equals(activity.confirmPassword)){
					//两次密码不一致
					activity.confirmRemindView.setVisibility(View.VISIBLE);
					activity.confirmRemindView.setText("两次密码不一致！");
					activity.confirmOkImage.setVisibility(View.GONE);
					activity.confirmErrorImage.setVisibility(View.VISIBLE);
				}else{
					//两次密码一致
					activity.confirmRemindView.setVisibility(View.INVISIBLE);
					activity.confirmErrorImage.setVisibility(View.GONE);
					activity.confirmOkImage.setVisibility(View.VISIBLE);
				}
			}else{
				//确认密码未输入
				activity.confirmRemindView.setVisibility(View.VISIBLE);
				activity.confirmRemindView.setText("确认密码不能为空！");
				activity.confirmErrorImage.setVisibility(View.VISIBLE);
				activity.confirmOkImage.setVisibility(View.GONE);
			}
		}
	}
	
}
