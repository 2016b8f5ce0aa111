/*
 * Receives the result of the add-plan HTTP request for AddPlanDetailActivity. A failure shows the
 * library's own message in a toast and logs it, while a success passes the raw response string to
 * the activity's handleSaveResult. Both paths then dismiss the activity's loading dialog, but only
 * if it exists and is still showing.
 */
package com.rentano.mskl.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AddPlanRequestCallback extends RequestCallBack<String> {

	final AddPlanDetailActivity activity;
	
	AddPlanRequestCallback(AddPlanDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		error.printStackTrace();
		Toast.makeText(activity.getApplicationContext(),
				msg, Toast.LENGTH_SHORT).show();
		System.out.println("失败:" + msg);
		// 隐藏loading对话框
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		String result = responseInfo.result;

		System.out.println("添加服药计划服务器返回结果:" + result);
		activity.handleSaveResult(result);
		// 隐藏loading对话框
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}

	}
}
