/*
 * Handles the reply to TodayPlanRequest. A failure only writes the message through
 * AppLogger.logDebug; a success logs the result and passes it to the owner's callback.
 */
package com.rentano.mskl.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rentano.mskl.util.AppLogger;

class TodayPlanListener extends RequestCallBack<String> {

    final TodayPlanRequest owner;

    TodayPlanListener(TodayPlanRequest owner) {
        this.owner = owner;
    }

    /**
     * No callback is made on failure, so the caller gets no signal.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        // 请求失败的处理逻辑
        AppLogger.logDebug(msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        AppLogger.logDebug("所有天计划:" + result);
        // Throws NullPointerException if TodayPlanRequest.callback was not set.
        owner.callback.onResult(result);
    }
}
