/*
 * Receives the reply to VersionChecker's version query together with the activity that started it.
 * Success passes the raw response to the checker's listener and starts nothing else. Failure logs
 * the message and starts a SplashTimer, so the app still moves on after a delay.
 */
package com.rentano.mskl.api;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rentano.mskl.util.AppLogger;

class VersionCallback extends RequestCallBack<String> {

    final VersionChecker owner;
    final Activity activity;

    VersionCallback(VersionChecker owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AppLogger.logError(msg);
        // 请求失败时延时跳转到下一页面
        new SplashTimer(this, 3000, 1000).start();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String resultData = responseInfo.result;
        System.out.println("版本号返回结果:" + resultData);
        owner.listener.onResult(resultData);
    }
}
