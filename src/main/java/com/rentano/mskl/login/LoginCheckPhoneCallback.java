/*
 * Handles the server reply to the login screen's phone-registration check. Gson parses the JSON
 * into ResultDao, and its data flag chooses between two states: the ok icon with the reminder
 * hidden, or the error icon with the server's message shown.
 */
package com.rentano.mskl.login;

import android.view.View;

import com.google.gson.Gson;
import com.rentano.mskl.api.MobileRegistrationChecker;
import com.rentano.mskl.domain.ResultDao;

/**
 * 登录电话检测回调
 *
 */
class LoginCheckPhoneCallback implements MobileRegistrationChecker.ResultListener{


	final LoginActivity activity;

	LoginCheckPhoneCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Gson gson = new Gson();
		ResultDao resultDao = gson.fromJson(result, ResultDao.class);
		if(resultDao.data){
			activity.mobileOkImage.setVisibility(View.VISIBLE);
			activity.mobileErrorImage.setVisibility(View.GONE);
			activity.usernameRemindView.setVisibility(View.INVISIBLE);
		}else{
			activity.mobileOkImage.setVisibility(View.GONE);
			activity.mobileErrorImage.setVisibility(View.VISIBLE);
			activity.usernameRemindView.setVisibility(View.VISIBLE);
			activity.usernameRemindView.setText(resultDao.message);
		}
	}
}
