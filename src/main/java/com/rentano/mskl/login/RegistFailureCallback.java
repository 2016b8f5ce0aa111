package com.rentano.mskl.login;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Despite its name, this handles both outcomes of the code-check request. A failure toasts the
 * library's message, and a success passes the raw body to handleCodeCheckResult.
 */
class RegistFailureCallback extends RequestCallBack<String> {
    final RegistActivity activity;

    RegistFailureCallback(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        e.printStackTrace();
        Toast.makeText(activity.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        String result = stringResponseInfo.result;
        System.out.println("服务器返回结果:" + result);
        activity.handleCodeCheckResult(result);
    }
}
