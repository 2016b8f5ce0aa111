/*
 * Callback for the plan check request made from AddPlanDetailActivity. It carries an Intent built
 * before the request and, on success, returns it together with the raw response to
 * handleCheckResult. On failure it shows a fixed "request failed" toast instead of the library
 * message. Both paths then dismiss the loading dialog if it exists and is showing.
 */
package com.rentano.mskl.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PlanDetailRequestCallback extends RequestCallBack<String> {

	final AddPlanDetailActivity detailActivity;
	/**
	 * Held from construction and handed back untouched together with the response.
	 */
	final Intent intent;
	
	PlanDetailRequestCallback(AddPlanDetailActivity activity, Intent intent) {
		this.detailActivity = activity;
		this.intent = intent;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		error.printStackTrace();
		Toast.makeText(detailActivity.getApplicationContext(), "请求失败", Toast.LENGTH_SHORT)
				.show();
		// 隐藏loading对话框
		if (detailActivity.loadingDialog != null && detailActivity.loadingDialog.isShowing()) {
			detailActivity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		String result = responseInfo.result;
		System.out.println("服务器返回结果:" + result);
		detailActivity.handleCheckResult(result, intent);
		// 隐藏loading对话框
		if (detailActivity.loadingDialog != null && detailActivity.loadingDialog.isShowing()) {
			detailActivity.loadingDialog.dismiss();
		}

	}
}
