/*
 * setParams sends at once: token, pageNo and pageSize form the JSON body, with the two ints
 * written as numbers, and the raw reply goes to listener through LoadingCallBack behind a loading
 * dialog. For example, page 2 with size 10 sends pageNo 2 and pageSize 10.
 */
package com.rentano.mskl.api;

import android.content.Context;

/**
 * 分页查询推送消息
 */
public class PushMsgPageRequester {

    Context context;
    public PushMsgPageListener listener;

    public PushMsgPageRequester(Context context) {
        this.context = context;
    }

    public void setParams(String token, int pageNo, int pageSize) {
        new LoadingCallBack(context) {
            @Override
            void onResult(String result) {
                listener.onResult(result);
            }
        }.post("https://203.0.113.10/app-api/api/pushMsg/queryPushMsgPage", "token", token, "pageNo", pageNo,
                "pageSize", pageSize);
    }

    public void setListener(PushMsgPageListener listener) {
        this.listener = listener;
    }

    public static interface PushMsgPageListener {
        void onResult(String result);
    }
}
