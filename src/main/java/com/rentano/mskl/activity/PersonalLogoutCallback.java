/*
 * xUtils HTTP callback for the logout request. On success it passes the raw reply to
 * PersonalActivity.handleLogoutResult, and on failure it prints the error and shows a toast. In
 * both cases it closes the loading dialog if one exists and is showing.
 */
package com.rentano.mskl.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PersonalLogoutCallback extends RequestCallBack<String> {

    final PersonalActivity activity;

    PersonalLogoutCallback(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        Toast.makeText(activity.getApplicationContext(), "退出失败", Toast.LENGTH_SHORT).show();
        // The null and isShowing checks let the callback work whether or not a loading dialog was
        // opened for this request.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        String result = info.result;
        System.out.println("退出结果:" + result);
        activity.handleLogoutResult(result);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
