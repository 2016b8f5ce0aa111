/*
 * Holds the RegistActivity that sent the request and reports to it. It keeps no state of its own,
 * so one instance per request is enough. It does not read the body itself: whether the code was
 * accepted is decided by handleCodeCheckResult in the activity.
 */
package com.rentano.mskl.login;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Handles both outcomes of the code-check request. A failure toasts the library's message, and a
 * success passes the raw body to handleCodeCheckResult.
 */
class RegistCodeCheckCallback extends RequestCallBack<String> {
    final RegistActivity activity;

    RegistCodeCheckCallback(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        // The application context is used for the toast, so it does not depend on the activity
        // window.
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        // The raw body is printed to standard output before being handed on, and is not parsed
        // here.
        System.out.println("服务器返回结果:" + result);
        activity.handleCodeCheckResult(result);
    }
}
