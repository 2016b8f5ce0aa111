/*
 * Holds the RegistActivity that asked for a code and reports back to it. It keeps no state of its
 * own and does not interpret the reply; showCodeSendResult in the activity reads the body and
 * decides what to show.
 */
package com.rentano.mskl.login;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Callback for the code-send request. A failure toasts the error text, and a success hands the raw
 * body to showCodeSendResult.
 */
class RegistSendCodeCallback extends RequestCallBack<String> {
    final RegistActivity activity; // 注册界面上下文对象

    RegistSendCodeCallback( RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        // Unlike the code-check callback, this toast uses the activity itself as its context, not
        // the application context.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        // The raw body is printed to standard output before being passed on unparsed.
        System.out.println("服务器返回结果:" + result);
        activity.showCodeSendResult(result);
    }
}
