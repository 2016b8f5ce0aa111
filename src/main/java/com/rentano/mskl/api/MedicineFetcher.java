/*
 * Looks up medicine information by appending a device token to the request URL and sending a
 * body-less POST. The request and its loading dialog happen only when NetworkChecker reports a
 * connection, so with no network the call does nothing and the listener is never called.
 * MedicineCallback closes the stored dialog and forwards the response.
 */
package com.rentano.mskl.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.util.NetworkChecker;
import com.rentano.mskl.view.ShowCustomDialog;

/**
 * 药品信息获取
 */
public class MedicineFetcher {

    private Context context;
    public ResultListener listener;
    Dialog dialog;

    public MedicineFetcher(Context context) {
        this.context = context;
    }

    public void fetchMedicine(String deviceToken) {
        if (NetworkChecker.isNetworkAvailable(context)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = ShowCustomDialog.getInstance().loadingDialog(
                    (Activity) context, "");
            if (!dialog.isShowing()) {
                dialog.show();
            }

            HttpUtils httpUtils = new HttpUtils();
            String url = "https://203.0.113.7/app-api/api/appmedicine/" + deviceToken;
            if (url.contains("|")) {
                // Only the vertical bar is escaped, so a token such as x|y is sent as x%7Cy and
                // anything else stays unchanged.
                url = url.replace("|", "%7C");//对竖线进行URL编码
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, url,
                    new MedicineCallback(this));
        }
    }

    public static interface ResultListener {
        void onResult(String result);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
}
