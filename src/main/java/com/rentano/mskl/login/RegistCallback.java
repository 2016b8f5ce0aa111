/*
 * Handles the registration reply. On success it logs in at once with the mobile and password
 * captured at construction, passes the login reply to RegistLoginCallback and closes any held
 * LoginActivity. On failure it toasts the server message.
 */
package com.rentano.mskl.login;

import android.widget.Toast;

import com.google.gson.Gson;
import com.rentano.mskl.api.LoginRequester;
import com.rentano.mskl.api.RegisterLoader;
import com.rentano.mskl.domain.UserRegist;
import com.rentano.mskl.util.ToastUtils;

/**
 * 注册接口发送请求时回调
 *
 */
class RegistCallback implements RegisterLoader.RegisterListener{

	final RegistActivity activity;
	final String mobile;
	final String password;

	RegistCallback(RegistActivity activity,String mobile,String password) {
		this.activity = activity;
		this.mobile = mobile;
		this.password = password;
	}

	@Override
	public void onResult(String result) {
		Gson gson = new Gson();
		UserRegist regist = gson.fromJson(result, UserRegist.class);
		if(regist.isSuccess()){
			//注册成功
			LoginRequester loginRequester = new LoginRequester(activity);
			loginRequester.login(mobile, password);
			loginRequester.setListener(new RegistLoginCallback(this));
			ToastUtils.showToast(activity.getApplicationContext(), "注册成功");
			// The null check covers the case where no LoginActivity instance is held.
			if (LoginActivity.instance != null) {
				LoginActivity.instance.finish();
			}
		}else{
			//注册失败
			Toast.makeText(activity, regist.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
