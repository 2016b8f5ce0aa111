/*
 * Fetches one page of a user's moods with a POST and shows no loading dialog. The reply reaches
 * the MoodListCallback registered through setCallback by way of MoodListListener, so that callback
 * must be set before sending.
 */
package com.rentano.mskl.api;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.util.NetworkChecker;

public class MoodListRequest {

    private Context context;
    public interface MoodListCallback {
        void onResult(String result);
    }
    
    public MoodListCallback callback;

    public MoodListRequest(Context context) {
        this.context = context;
    }

    public void fetchMoods(String userId, int pageIndex, int pageSize) {
        // Without a network a toast is shown and neither a request nor a callback happens.
        if (NetworkChecker.isNetworkAvailable(context)) {
            HttpUtils httpUtils = new HttpUtils();
            // The path order is pageIndex, pageSize, userId; for example, pageIndex 1 and pageSize
            // 10 for user u7 makes the path end in /1/10/u7.
            String url = "https://203.0.113.10/service-api/api/treatLog/getmoods/" + pageIndex + "/" + pageSize + "/" + userId;
            if (url.contains("|")) {
                url = url.replace("|", "%7C");
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, url, new MoodListListener(this));
        }
    }

    public void setCallback(MoodListCallback callback) {
        this.callback = callback;
    }

}
