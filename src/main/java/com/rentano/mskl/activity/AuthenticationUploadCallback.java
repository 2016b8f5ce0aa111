/*
 * Parses the JSON string returned by the identity upload into a ResultDao with Gson, then shows an
 * "upload succeeded" or "upload failed" toast depending on its success flag.
 */
package com.rentano.mskl.activity;

import com.google.gson.Gson;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.api.IdentityUploadLoader;
import com.rentano.mskl.util.ToastUtils;

class AuthenticationUploadCallback implements IdentityUploadLoader.IdentityUploadListener {

	final AuthenticationActivity activity;
	
	AuthenticationUploadCallback(AuthenticationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(String result) {
		// 数据解析
		Gson gson = new Gson();
		ResultDao caseUploadInfo = gson.fromJson(result, ResultDao.class);
		if (caseUploadInfo.success) {
			ToastUtils.showToast(activity.getApplicationContext(), "上传成功");

		} else {
			ToastUtils.showToast(activity.getApplicationContext(), "上传失败");
		}
	}
}
