/*
 * Sends a POST that removes an overseer from a user and shows a loading dialog meanwhile. The
 * parameters arrive as overseerId, userId, but the path places userId first.
 * OverseerDeleteListener reads this object's dialog and callback when the reply arrives, so a
 * callback must be set beforehand.
 */
package com.rentano.mskl.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.util.NetworkChecker;
import com.rentano.mskl.view.ShowCustomDialog;

public class OverseerDeleteRequest {

    private Context context;
    /**
     * Package-private so OverseerDeleteListener can dismiss it.
     */
    Dialog dialog;
    public interface OverseerDeleteCallback {
        void onResult(String result);
    }
    
    public OverseerDeleteCallback callback;

    public OverseerDeleteRequest(Context context) {
        this.context = context;
    }

    public void deleteOverseer(String overseerId, String userId) {
        // No network means a toast and no request, so the callback never fires.
        if (NetworkChecker.isNetworkAvailable(context)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Requires the context to be an Activity because of the cast.
            dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) context, "");
            if (!dialog.isShowing()) dialog.show();
            HttpUtils httpUtils = new HttpUtils();
            // The path order is userId then overseerId, the reverse of the parameter order.
            String url = "https://203.0.113.10/service-api/api/overseer/delete/" + userId + "/" + overseerId;
            if (url.contains("|")) {
                url = url.replace("|", "%7C");
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, url, new OverseerDeleteListener(this));
        }
    }

    public void setCallback(OverseerDeleteCallback callback) {
        this.callback = callback;
    }

}
