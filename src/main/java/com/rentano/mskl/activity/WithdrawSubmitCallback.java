/*
 * Shows the outcome of a withdraw request. Success shows a fixed toast saying the request awaits
 * review, and failure shows the reply's message. The screen stays open in both cases.
 */
package com.rentano.mskl.activity;

import com.google.gson.Gson;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.api.CashoutApplier;
import com.rentano.mskl.util.ToastUtils;

class WithdrawSubmitCallback implements CashoutApplier.ResultListener {

    final WithdrawActivity activity;

    WithdrawSubmitCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        ResultDao dao = new Gson().fromJson(response, ResultDao.class);
        // Only the success flag decides which toast appears.
        if (dao.success) {
            ToastUtils.showToast(activity.getApplicationContext(), "提交成功，等该审核……");
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), dao.message);
        }
    }
}
