/*
 * Handles the reply to a request that sets a trade password. Success shows a fixed toast and
 * finishes the screen; failure shows a fixed failure toast and keeps the screen open.
 */
package com.rentano.mskl.activity;

import com.google.gson.Gson;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.api.TradePasswordInserter;
import com.rentano.mskl.util.ToastUtils;

class SettingWithdrawPwSetCallback implements TradePasswordInserter.ResultListener {

    final SettingWithdrawPwActivity activity;

    SettingWithdrawPwSetCallback(SettingWithdrawPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        ResultDao dao = new Gson().fromJson(response, ResultDao.class);
        if (dao.success) {
            ToastUtils.showToast(activity.getApplicationContext(), "设置成功");
            activity.finish();
        } else {
            // Unlike the update reply, this path does not show the reply's message field.
            ToastUtils.showToast(activity.getApplicationContext(), "设置失败");
        }
    }
}
