/*
 * Receives the reply to PromotionFetcher's request for all promotion information. Success passes
 * the raw text to the fetcher's listener. Failure only writes the error message to the debug log,
 * so the listener hears nothing and no toast appears.
 */
package com.rentano.mskl.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rentano.mskl.util.AppLogger;

class PromotionCallback extends RequestCallBack<String> {

    final PromotionFetcher owner;

    PromotionCallback(PromotionFetcher owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AppLogger.logDebug(msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String resultData = responseInfo.result;
        System.out.println("服务器返回结果:" + resultData);
        owner.listener.onResult(resultData);
    }
}
