/*
 * The two public calls share send. fetchPromotion puts the promotion id in the path, and
 * joinPromotion adds the token after it. No loading dialog is shown. A failure shows the message
 * as a toast, and a success passes the raw reply to listener. Both calls report through the same
 * listener, so it cannot tell which request replied.
 */
package com.rentano.mskl.api;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.util.ToastUtils;

/**
 * 查询一个推广活动的详情，或报名参加该活动
 */
public class PromotionInfoRequester {

    Context context;
    public PromotionInfoListener listener;

    public PromotionInfoRequester(Context context) {
        this.context = context;
    }

    public void fetchPromotion(int promotionId) {
        send("https://203.0.113.7/app-api/api/promotionInfo/select/" + promotionId);
    }

    public void joinPromotion(String token, int promotionId) {
        // For example, id 7 gives a path ending in join/7/ followed by the token.
        send("https://203.0.113.7/app-api/api/promotionInfo/join/" + promotionId + "/" + token);
    }

    private void send(String url) {
        // A "|" in the token becomes "%7C", since the raw character is not allowed in a URL.
        if (url.contains("|")) {
            url = url.replace("|", "%7C");
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showToast(context, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The listener is read at reply time and must be set by then.
                listener.onResult(responseInfo.result);
            }
        });
    }

    public void setListener(PromotionInfoListener listener) {
        this.listener = listener;
    }

    public static interface PromotionInfoListener {
        void onResult(String result);
    }
}
