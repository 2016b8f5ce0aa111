/*
 * Parses the phone-number check response with Gson into a ResultDao and shows the outcome next to
 * the phone field of the registration activity. A true data flag is treated as an error and shows
 * the server's message. Otherwise the ok icon is shown and focus moves to the validation code
 * input.
 */
package com.rentano.mskl.login;

import android.view.View;

import com.google.gson.Gson;
import com.rentano.mskl.api.MobileRegistrationChecker;
import com.rentano.mskl.domain.ResultDao;

class RegistResultCallback implements MobileRegistrationChecker.ResultListener {
    final RegistActivity activity;

    RegistResultCallback(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    public void onResult(String resStr) {
        Gson gson = new Gson();
        ResultDao dao = gson.fromJson(resStr, ResultDao.class);

        // 显示验证结果提示
        if (dao.data) { // 有错误
            activity.phoneOkImage.setVisibility(View.GONE);
            activity.phoneErrorImage.setVisibility(View.VISIBLE);
            activity.phoneRemindText.setVisibility(View.VISIBLE);
            activity.phoneRemindText.setText(dao.message);
        } else {//无错误, 对钩成功

            // 设置控件显示状态
            activity.phoneOkImage.setVisibility(View.VISIBLE);
            activity.phoneErrorImage.setVisibility(View.GONE);
            activity.phoneRemindText.setVisibility(View.INVISIBLE);
            activity.validateCodeInput.requestFocus();
            // 所有提示信息均不显示， 验证码输入框获得焦点

        }
    }

}
