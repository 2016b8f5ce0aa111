/*
 * setParams posts the token in the path behind a loading dialog kept in dialog, and
 * ListenerCallBack receives the reply along with this instance.
 */
package com.rentano.mskl.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.view.ShowCustomDialog;

/**
 * 查询用户的全部服药计划
 */
public class TreatPlanRequester {

    Context context;
    public TreatPlanListener listener;
    Dialog dialog;

    public TreatPlanRequester(Context context) {
        this.context = context;
    }

    public void setParams(String token) {
        // A dialog left from an earlier call is closed before being replaced, so repeated calls
        // show only one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // context must be an Activity, or this cast throws ClassCastException.
        dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) context, "");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        String url = "https://203.0.113.10/app-api/api/treatPlan/select/" + token;
        // A "|" in the token becomes "%7C", since the raw character is not allowed in a URL.
        if (url.contains("|")) {
            url = url.replace("|", "%7C");
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, new ListenerCallBack(this));
    }

    public void setListener(TreatPlanListener listener) {
        this.listener = listener;
    }

    public static interface TreatPlanListener {
        void onResult(String result);
    }
}
