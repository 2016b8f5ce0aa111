/*
 * Base for one-shot requests: a subclass supplies onResult, and post shows the dialog, builds the
 * body and sends with this same object as the reply callback. The dialog field is set only in
 * post, so the reply methods need post to have run first. Each instance serves one request, which
 * is why the requesters create a new anonymous one per call.
 */
package com.rentano.mskl.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.util.AppLogger;
import com.rentano.mskl.util.ToastUtils;
import com.rentano.mskl.view.ShowCustomDialog;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Sends a request behind a loading dialog, closes the dialog when the reply comes and hands the
 * reply on; a failure is shown as a toast.
 */
abstract class LoadingCallBack extends RequestCallBack<String> {

    private final Context context;
    private Dialog dialog;

    LoadingCallBack(Context context) {
        this.context = context;
    }

    abstract void onResult(String result);

    /** POSTs the JSON body made of the key/value pairs (no body when there are none) to the URL. */
    void post(String url, Object... keysAndValues) {
        // context must be an Activity for this cast.
        dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) context, "");
        dialog.show();
        // Any "|" in the URL, such as inside a token, becomes "%7C".
        url = url.replace("|", "%7C");
        if (keysAndValues.length == 0) {
            new HttpUtils().send(HttpRequest.HttpMethod.POST, url, this);
            return;
        }
        RequestParams requestParams = new RequestParams();
        try {
            JSONObject jsonObject = new JSONObject();
            // Entries are read two at a time as key and value: ("mobile", m, "password", p) gives
            // keys mobile and password. Keys must be Strings, and boxed ints stay JSON numbers.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                jsonObject.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            requestParams.setContentType("application/json");
            requestParams.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (Exception e) {
            // A failure while building the body is only logged; the request is still sent with
            // whatever was set.
            AppLogger.logError(e);
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, this);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The isShowing check skips the dismiss when the dialog is already closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        onResult(responseInfo.result);
    }
}
