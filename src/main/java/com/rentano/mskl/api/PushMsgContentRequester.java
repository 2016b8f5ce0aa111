/*
 * setParams sends at once: the token and the message id go as a JSON body through LoadingCallBack,
 * behind a loading dialog, and the raw reply goes to listener. pushMsgId is boxed to Integer, so
 * it is written as a JSON number.
 */
package com.rentano.mskl.api;

import android.content.Context;

/**
 * 查询一条推送消息的内容
 */
public class PushMsgContentRequester {

    Context context;
    public PushMsgContentListener listener;

    public PushMsgContentRequester(Context context) {
        this.context = context;
    }

    public void setParams(String token, int pushMsgId) {
        new LoadingCallBack(context) {
            @Override
            void onResult(String result) {
                listener.onResult(result);
            }
        }.post("https://203.0.113.10/app-api/api/pushMsg/queryPushMsgContent", "token", token, "pushMsgId", pushMsgId);
    }

    public void setListener(PushMsgContentListener listener) {
        this.listener = listener;
    }

    public static interface PushMsgContentListener {
        void onResult(String result);
    }
}
