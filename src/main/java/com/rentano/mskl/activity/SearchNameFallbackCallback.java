/*
 * Handles a medicine request. Success passes the body to the activity's parseMedicines with mode
 * 0, and failure only writes the message to the debug log.
 */
package com.rentano.mskl.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rentano.mskl.util.AppLogger;

class SearchNameFallbackCallback extends RequestCallBack<String> {

    final SearchNameActivity activity;

    SearchNameFallbackCallback(SearchNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        AppLogger.logDebug(msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String json = responseInfo.result;
        System.out.println("服务器返回结果:" + json);
        // The caller passes 0 here, while SearchNameResultCallback passes 1 for its own reply.
        activity.parseMedicines(0, json);
    }
}
