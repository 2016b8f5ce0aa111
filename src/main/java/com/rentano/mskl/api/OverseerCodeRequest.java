/*
 * Asks the service, by POST, for a check code tied to the given phone number, showing a loading
 * dialog until the reply. The phone number is the last path segment. OverseerCodeListener handles
 * the reply using this object's dialog and callback fields, so setCallback must come before
 * requestCheckCode.
 */
package com.rentano.mskl.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.util.NetworkChecker;
import com.rentano.mskl.view.ShowCustomDialog;

public class OverseerCodeRequest {

    private Context context;
    /**
     * Package-private so OverseerCodeListener can dismiss it after the reply.
     */
    Dialog dialog;
    public interface OverseerCodeCallback {
        void onResult(String result);
    }
    
    public OverseerCodeCallback callback;

    public OverseerCodeRequest(Context context) {
        this.context = context;
    }

    public void requestCheckCode(String phoneNumber) {
        // If there is no network, a toast appears and the request is skipped without calling back.
        if (NetworkChecker.isNetworkAvailable(context)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Any dialog still showing was closed just above, so only one loading dialog is on
            // screen; the cast needs an Activity context.
            dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) context, "");
            if (!dialog.isShowing()) dialog.show();
            HttpUtils httpUtils = new HttpUtils();
            String url = "https://203.0.113.10/service-api/api/verificationCode/getAddoverseerCheckcode/" + phoneNumber;
            // Encodes any pipe in the phone number as %7C so the URL stays valid.
            if (url.contains("|")) {
                url = url.replace("|", "%7C");
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, url, new OverseerCodeListener(this));
        }
    }

    public void setCallback(OverseerCodeCallback callback) {
        this.callback = callback;
    }

}
