/*
 * Handles the HTTP result of the dose detail request. Failures are logged and toasted. A
 * successful body is rendered through the activity and then stored in preferences under the
 * activity's treatLogId.
 */
package com.rentano.mskl.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rentano.mskl.util.PrefsHelper;

/**
 * 
 *获取服药详情回调
 */
class DoseDetailRequestCallback extends RequestCallBack<String> {

	final DoseDetailActivity activity;

	DoseDetailRequestCallback(DoseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		error.printStackTrace();
		// The text is the library's failure message.
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		System.out.println("失败:"+msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String json=responseInfo.result;
		System.out.println("详情服务器返回结果:"+json);

		activity.showDoseDetail(json);
		// The raw JSON is stored after it is displayed, with the treatment log id used as its
		// preference key.
		PrefsHelper.saveValue(activity.treatLogId, json, activity);
	}

}
