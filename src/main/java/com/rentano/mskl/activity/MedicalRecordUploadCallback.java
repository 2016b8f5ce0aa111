/*
 * Parses an upload response with Gson. On success it shows a toast and opens
 * MyMedicalRecordActivity; otherwise it shows a failure toast.
 */
package com.rentano.mskl.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.api.CaseUploadLoader;
import com.rentano.mskl.util.ToastUtils;

/**
 * Reports an upload result and, on success, opens the medical record screen.
 */
class MedicalRecordUploadCallback implements CaseUploadLoader.CaseUploadListener {

	final AuthenticationActivity activity;
	MedicalRecordUploadCallback(AuthenticationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(String result) {
		// 数据解析
		Gson gson = new Gson();
		ResultDao caseUploadInfo = gson.fromJson(result, ResultDao.class);
		// Only the parsed success flag decides the branch. The message in the response is not
		// shown.
		if (caseUploadInfo.success) {
			// The application context is used for the toast, so the toast does not depend on the
			// activity's window.
			ToastUtils.showToast(activity.getApplicationContext(), "上传成功");

			// 进入我的病历界面
			Intent intent = new Intent(activity.getApplicationContext(),
					MyMedicalRecordActivity.class);
			// This screen is not finished, so back returns to it.
			activity.startActivity(intent);
		} else {
			ToastUtils.showToast(activity.getApplicationContext(), "上传失败");
		}
	}
}
