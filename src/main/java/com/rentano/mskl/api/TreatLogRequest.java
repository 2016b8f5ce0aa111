/*
 * Requests, by POST, the treat logs for one plan and user, with treatPlanId and then userId in the
 * path. The call is skipped, with a toast, when there is no network. The reply is handled by an
 * ErrorToastCallback constructed with this request. The TreatLogCallback set through setCallback
 * is held in the public callback field.
 */
package com.rentano.mskl.api;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.util.NetworkChecker;

public class TreatLogRequest {

    Context context;
    
    public interface TreatLogCallback {
        void onResult(String result);
    }
    
    public TreatLogCallback callback;

    public TreatLogRequest(Context context) {
        this.context = context;
    }

    public void fetchTreatLogsByDate(String userId, String treatPlanId) {
        // Without a network NetworkChecker shows a toast and nothing is sent.
        if (NetworkChecker.isNetworkAvailable(context)) {
            HttpUtils httpUtils = new HttpUtils();
            String url = "https://203.0.113.10/service-api/api/treatLog/getTreatLogsByDateAndPlanId/" + treatPlanId + "/" + userId;
            // Printed before the pipe encoding below, so the logged URL can still contain raw
            // pipes.
            System.out.println("url:" + url);
            if (url.contains("|")) {
                url = url.replace("|", "%7C");
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, url, new ErrorToastCallback(this));
        }
    }

    public void setCallback(TreatLogCallback callback) {
        this.callback = callback;
    }

}
