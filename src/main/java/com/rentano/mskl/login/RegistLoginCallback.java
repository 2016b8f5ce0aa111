/*
 * Completes registration with an automatic login. On success it saves the token and mobile under
 * the same preference keys as a normal login, closes the registration screen and any held
 * MainActivity, registers the mobile as the push alias, and starts a new MainActivity. On failure
 * it toasts the server message.
 */
package com.rentano.mskl.login;

import android.content.Intent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.rentano.mskl.MainActivity;
import com.rentano.mskl.api.LoginRequester;
import com.rentano.mskl.domain.UserLogin;
import com.rentano.mskl.util.PrefsUtils;

/**
 * 注册成功自动登录回调
 *
 */
class RegistLoginCallback implements LoginRequester.LoginListener{

	final RegistCallback registerCallback;

	RegistLoginCallback(RegistCallback registerCallback) {
		this.registerCallback = registerCallback;
	}

	@Override
	public void onResult(String result) {
		Gson gson = new Gson();
		UserLogin userLogin = gson.fromJson(result, UserLogin.class);
		if (userLogin.isSuccess()) {
			PrefsUtils.setString(registerCallback.activity.getApplicationContext(), "token",userLogin
					 .getData());
			PrefsUtils.setString(registerCallback.activity.getApplicationContext(), "mobile",
			 registerCallback.mobile);
			RegistActivity.instance.finish();
			 
			 JPushInterface.setAlias(registerCallback.activity.getApplicationContext(),registerCallback.mobile, new RegistAliasCallback(this));
			// The old MainActivity is finished so that the one started below replaces it.
			if(MainActivity.instance != null){
				MainActivity.instance.finish();
			}

			Intent intent = new Intent(registerCallback.activity.getApplicationContext(), MainActivity.class);
			registerCallback.activity.startActivity(intent);
		}else{
			Toast.makeText(registerCallback.activity.getApplicationContext(), userLogin.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}

}
