/*
 * Parses the reply to a code-sending request into a result object and uses only its success flag
 * to pick one of two fixed toasts.
 */
package com.rentano.mskl.activity;

import com.google.gson.Gson;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.api.OverseerCodeRequest;
import com.rentano.mskl.util.ToastUtils;

class AddGuardianSendCallback implements OverseerCodeRequest.OverseerCodeCallback {

    final AddGuardianActivity activity;

    AddGuardianSendCallback(AddGuardianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) {
        ResultDao result = new Gson().fromJson(json, ResultDao.class);
        // Only the success flag is read, and the message field is not shown, so every failure
        // looks the same to the user.
        if (result.success) {
            ToastUtils.showToast(activity.getApplicationContext(), "发送成功");
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "发送失败");
        }
    }
}
