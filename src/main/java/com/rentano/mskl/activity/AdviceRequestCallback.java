/*
 * Handles the reply to the advice submission. A failure shows a fixed "request failed" toast
 * instead of the library message and logs that message; a success logs the response and hands it
 * to the activity's handleFeedbackResult. Either way the loading dialog is dismissed afterwards if
 * it is present and showing.
 */
package com.rentano.mskl.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AdviceRequestCallback extends RequestCallBack<String> {

	final AdviceActivity activity;
	AdviceRequestCallback(AdviceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		error.printStackTrace();
		Toast.makeText(activity.getApplicationContext(), "请求失败",
				Toast.LENGTH_SHORT).show();
		System.out.println("失败:" + msg);
		// 隐藏loading对话框
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		String result = responseInfo.result;
		System.out.println("服务器返回结果:" + result);
		// The dismiss comes after handling, so the dialog stays visible while the result is
		// processed.
		activity.handleFeedbackResult(result);
		// 隐藏loading对话框
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}

	}
}
