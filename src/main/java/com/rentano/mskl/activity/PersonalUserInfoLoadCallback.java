/*
 * xUtils HTTP callback for loading user info. On success it passes the raw reply to
 * PersonalActivity.showUserInfo, closes the loading dialog, and then caches the reply through
 * PrefsHelper. On failure it prints the error, shows a toast and closes the dialog.
 */
package com.rentano.mskl.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rentano.mskl.util.PrefsHelper;

class PersonalUserInfoLoadCallback extends RequestCallBack<String> {

    final PersonalActivity activity;

    PersonalUserInfoLoadCallback(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        Toast.makeText(activity.getApplicationContext(), "用户信息请求失败", Toast.LENGTH_SHORT).show();
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        String result = info.result;
        System.out.println("服务器返回结果:" + result);
        activity.showUserInfo(result);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // The same raw string that was just displayed is saved under a fixed key. No success flag
        // is checked before saving.
        PrefsHelper.saveValue("http://203.0.113.10/mskl-api/api", result, activity);
    }
}
