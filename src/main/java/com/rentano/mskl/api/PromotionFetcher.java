/*
 * Requests all promotion information with a body-less POST to a fixed URL, with no network check
 * and no loading dialog. PromotionCallback forwards a successful reply to the listener, which must
 * be set before the response arrives.
 */
package com.rentano.mskl.api;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

public class PromotionFetcher {

    public ResultListener listener;
    private Context context;

    public PromotionFetcher(Context context) {
        this.context = context;
    }

    public void fetchPromotions() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://203.0.113.7/app-api/api/promotionInfo/all",
                new PromotionCallback(this));
    }

    public static interface ResultListener {
        void onResult(String result);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
}
