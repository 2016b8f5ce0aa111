/*
 * Receives the answer to MobileRegistrationChecker's query on whether a mobile number is
 * registered. Success passes the raw response text to the checker's listener. Failure shows the
 * library's error message as a toast and does not call the listener. No dialog is involved.
 */
package com.rentano.mskl.api;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MobileRegistrationCallback extends RequestCallBack<String> {

    final MobileRegistrationChecker owner;

    MobileRegistrationCallback(MobileRegistrationChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String resultData = responseInfo.result;
        System.out.println("服务器返回结果:" + resultData);

        owner.listener.onResult(resultData);
    }
}
