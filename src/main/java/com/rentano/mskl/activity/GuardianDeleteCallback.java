/*
 * Handles the guardian delete response. On success it toasts and reloads the guardian data with
 * the activity's token. On failure it shows a fixed failure toast and does not show the server
 * message.
 */
package com.rentano.mskl.activity;

import com.google.gson.Gson;
import com.rentano.mskl.api.OverseerDeleteRequest;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.util.ToastUtils;

class GuardianDeleteCallback implements OverseerDeleteRequest.OverseerDeleteCallback {

	final GuardianActivity activity;

	GuardianDeleteCallback(GuardianActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(String result) {
		Gson gson = new Gson();
		ResultDao resultDao = gson.fromJson(result, ResultDao.class);
		if (resultDao.success) {
			ToastUtils.showToast(activity.getApplicationContext(), "删除成功");
			activity.loadGuardian(activity.token);
		} else {
			ToastUtils.showToast(activity.getApplicationContext(), "删除失败");
		}
	}
}
