/*
 * Bound to one FindPasswordActivity to receive the password-reset reply. A failure prints the
 * stack trace and shows the library's message as a toast via the application context. A success
 * prints the raw body and forwards it unparsed, so all handling of the reply happens in the
 * activity.
 */
package com.rentano.mskl.login;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 找回密码请求回调，结果交给 onResetResult 处理
 *
 */
class FindPasswordResetCallback extends RequestCallBack<String>{

	final FindPasswordActivity activity;

	FindPasswordResetCallback(FindPasswordActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		error.printStackTrace();
		//弹出吐司
		Toast.makeText
				(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// result is the whole response body as text, forwarded as is.
		String result = responseInfo.result;
		System.out.println("服务器返回结果:" + result);
		activity.onResetResult(result);
	}
}
