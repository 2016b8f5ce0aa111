/*
 * Sends a POST that deletes one mood entry and shows a loading dialog while it runs. deleteMood
 * puts moodId and then userId into the path. It hands the call to a MoodDeleteListener, which
 * later reads back dialog and callback, so setCallback must be called before the response arrives.
 */
package com.rentano.mskl.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.util.NetworkChecker;
import com.rentano.mskl.view.ShowCustomDialog;

public class MoodDeleteRequest {

    private Context context;
    /**
     * Package-private so MoodDeleteListener can dismiss it; a new dialog replaces it on each call.
     */
    Dialog dialog;
    public interface MoodDeleteCallback {
        void onResult(String result);
    }
    
    public MoodDeleteCallback callback;

    public MoodDeleteRequest(Context context) {
        this.context = context;
    }

    public void deleteMood(String userId, String moodId) {
        // Without a network, NetworkChecker shows a toast and nothing is sent, so the callback
        // never fires.
        if (NetworkChecker.isNetworkAvailable(context)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // The cast requires the constructor's context to be an Activity.
            dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) context, "");
            if (!dialog.isShowing()) dialog.show();
            HttpUtils httpUtils = new HttpUtils();
            String url = "https://203.0.113.10/service-api/api/treatLog/delmood/" + moodId + "/" + userId;
            // A pipe is not a legal URL character, so an id containing one is percent-encoded as
            // %7C.
            if (url.contains("|")) {
                url = url.replace("|", "%7C");
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, url, new MoodDeleteListener(this));
        }
    }

    public void setCallback(MoodDeleteCallback callback) {
        this.callback = callback;
    }

}
