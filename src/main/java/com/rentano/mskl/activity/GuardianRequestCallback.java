/*
 * Handles the HTTP result of loading guardians. Success passes the response body to the activity's
 * parser, and failure logs the error and shows a generic toast. Both paths dismiss the activity's
 * loading dialog if it exists and is showing.
 */
package com.rentano.mskl.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 获取监护人回调
 * 
 */
class GuardianRequestCallback extends RequestCallBack<String> {

	final GuardianActivity activity;

	GuardianRequestCallback(GuardianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		error.printStackTrace();
		Toast.makeText(activity.getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
		System.out.println("失败:"+msg);
		// The dialog may be null or already hidden, so both checks guard the dismiss.
		if (activity.dialog != null) {
    		if (activity.dialog.isShowing()) {
    			activity.dialog.dismiss();
        		System.out.println("消失1");
    		}
    	}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String json=responseInfo.result;
		System.out.println("服务器返回结果:"+json);
		activity. parseGuardian(json);
		if (activity.dialog != null) {
    		if (activity.dialog.isShowing()) {
    			activity.dialog.dismiss();
    		}
    	}
	}

}
