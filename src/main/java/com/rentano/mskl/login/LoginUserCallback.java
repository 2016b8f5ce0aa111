/*
 * Handles the login reply, which Gson parses into UserLogin. On success it shows the ok state,
 * registers the username as the push alias and saves the returned data as "token" and the username
 * as "mobile" in preferences, then closes the login screen. On failure it shows the server message
 * under the password field.
 */
package com.rentano.mskl.login;

import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.rentano.mskl.api.LoginRequester;
import com.rentano.mskl.domain.UserLogin;
import com.rentano.mskl.util.PrefsUtils;
import com.rentano.mskl.util.ToastUtils;

/**
 * 用户登录返回结果
 *
 */
class LoginUserCallback implements LoginRequester.LoginListener{

	final LoginActivity activity;

	LoginUserCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Gson gson = new Gson();
		UserLogin userLogin = gson.fromJson(result, UserLogin.class);
		if(userLogin.isSuccess()){
			//登录成功
			activity.passwordRemindView.setVisibility(View.INVISIBLE);
			activity.passwordOkImage.setVisibility(View.VISIBLE);
			activity.passwordErrorImage.setVisibility(View.GONE);
			ToastUtils.showToast(activity.getApplicationContext(), "登录成功");
			
			JPushInterface.setAlias(activity.getApplicationContext(),activity.username, new LoginAliasCallback(this));
			
			// These are the same "token" and "mobile" keys that RegistLoginCallback writes after
			// the automatic login that follows registration.
			PrefsUtils.setString(activity.getApplicationContext(),"token",userLogin.getData());
			PrefsUtils.setString(activity.getApplicationContext(), "mobile", activity.username);
			activity.finish();
		}else{
			//登录失败
			activity.passwordErrorImage.setVisibility(View.VISIBLE);
			activity.passwordOkImage.setVisibility(View.GONE);
			activity.passwordRemindView.setVisibility(View.VISIBLE);
			activity.passwordRemindView.setText(userLogin.getMessage());
		}
	}
}
