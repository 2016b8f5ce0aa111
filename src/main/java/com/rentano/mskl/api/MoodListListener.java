/*
 * Handles the reply to MoodListRequest's POST. On success it passes the raw response string to the
 * owner's callback; a failure is ignored and no callback is made.
 */
package com.rentano.mskl.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MoodListListener extends RequestCallBack<String> {

    final MoodListRequest owner;

    MoodListListener(MoodListRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        System.out.println("服务器返回结果:" + result);
        // Throws NullPointerException if the owner's callback was never set.
        owner.callback.onResult(result);
    }
}
