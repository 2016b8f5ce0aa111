/*
 * Requests, by POST, a user's plan entries, with userId as the last path segment. This class runs
 * no network check and shows no dialog, so it always sends, and failures surface only in
 * TodayPlanListener's logging.
 */
package com.rentano.mskl.api;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

public class TodayPlanRequest {

    private Context context;
    
    public interface TodayPlanCallback {
        void onResult(String result);
    }
    
    public TodayPlanCallback callback;

    public TodayPlanRequest(Context context) {
        this.context = context;
    }

    public void fetchTodayPlans(String userId) {
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://203.0.113.10/service-api/api/treatLog/getTreatLogsGtnowtime/" + userId;
        // Pipes in userId are percent-encoded as %7C to keep the URL valid.
        if (url.contains("|")) {
            url = url.replace("|", "%7C");
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new TodayPlanListener(this));
    }

    public void setCallback(TodayPlanCallback callback) {
        this.callback = callback;
    }

}
