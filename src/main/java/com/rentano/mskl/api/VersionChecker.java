/*
 * Asks the server for version information with a body-less POST to a fixed URL and hands the
 * activity to VersionCallback. A successful reply reaches the listener, which must be set first.
 * On failure, the callback navigates away from that activity after a delay instead.
 */
package com.rentano.mskl.api;

import android.app.Activity;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

public class VersionChecker {

    Context context;
    public ResultListener listener;
    private long lastRequestTime;

    public VersionChecker(Context context) {
        this.context = context;
    }

    public void checkVersion(Activity activity) {
        lastRequestTime = System.currentTimeMillis();

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://203.0.113.7/app-api/api/version/getInfo/1"
                , new VersionCallback(this, activity));
    }

    public static interface ResultListener {
        void onResult(String result);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
}
