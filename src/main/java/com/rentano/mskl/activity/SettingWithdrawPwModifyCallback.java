/*
 * Handles the reply to a trade password update. On success it shows a fixed toast and finishes the
 * settings screen. On failure it shows the server's message and leaves the screen open, so the
 * user can try again.
 */
package com.rentano.mskl.activity;

import com.google.gson.Gson;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.api.TradePasswordUpdater;
import com.rentano.mskl.util.ToastUtils;

class SettingWithdrawPwModifyCallback implements TradePasswordUpdater.ResultListener {

    final SettingWithdrawPwActivity activity;

    SettingWithdrawPwModifyCallback(SettingWithdrawPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        ResultDao dao = new Gson().fromJson(response, ResultDao.class);
        if (dao.success) {
            ToastUtils.showToast(activity.getApplicationContext(), "修改成功");
            activity.finish();
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), dao.message);
        }
    }
}
