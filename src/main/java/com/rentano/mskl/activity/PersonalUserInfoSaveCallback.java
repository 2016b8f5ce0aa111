/*
 * xUtils HTTP callback for saving user info. On success it parses the reply into UserLogin only to
 * read its success flag, and it shows a confirmation toast when the flag is set. On failure it
 * shows a toast and prints the message. Both paths close the loading dialog if it is showing.
 */
package com.rentano.mskl.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rentano.mskl.domain.UserLogin;
import com.rentano.mskl.util.ToastUtils;

class PersonalUserInfoSaveCallback extends RequestCallBack<String> {

    final PersonalActivity activity;

    PersonalUserInfoSaveCallback(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        Toast.makeText(activity.getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
        System.out.println("失败:" + msg);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        String result = info.result;
        System.out.println("服务器返回结果:" + result);
        Gson gson = new Gson();
        UserLogin base = gson.fromJson(result, UserLogin.class);
        // An unsuccessful reply shows nothing, and the dialog still closes below.
        if (base.isSuccess()) {
            ToastUtils.showToast(activity.getApplicationContext(), "保存成功", Toast.LENGTH_SHORT);
        }
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
