/*
 * Uploads a case file reference for a given id as a JSON POST and shows a loading dialog until
 * CaseUploadCallBack reports back. Construct it with an Activity context and register a listener
 * through setListener before calling uploadCase, because the callback calls the listener directly
 * on success. The dialog field is shared with the callback so it can close the dialog this method
 * opened.
 */
package com.rentano.mskl.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.util.AppLogger;
import com.rentano.mskl.view.ShowCustomDialog;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseUploadLoader {
    public CaseUploadLoader(Context context) {
        this.context = context;
    }

    Dialog dialog;
    public CaseUploadListener listener;

    /**
     * file is sent as the only JSON property, "file". id is appended to the URL path, with '|'
     * encoded as %7C.
     */
    public void uploadCase(final String id, final String file) {
        if (this.dialog != null && this.dialog.isShowing())
            this.dialog.dismiss();
        this.dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) this.context, "");
        if (!this.dialog.isShowing())
            this.dialog.show();
        HttpUtils httpUtils = new HttpUtils();
        JSONObject obj = new JSONObject();
        try {
            obj.put("file", file);
        } catch (JSONException e) {
            AppLogger.logError(e);
        }
        RequestParams params = new RequestParams();
        params.setContentType("application/json");
        // An encoding failure is only logged, and the send still proceeds.
        try {
            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            AppLogger.logError(e);
        }
        String url = "https://203.0.113.10/app-api/api/uploadFile/case/" + id;
        if (url.contains("|"))
            url = url.replace("|", "%7C");
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new CaseUploadCallBack(this));
    }

    public interface CaseUploadListener {
        void onResult(String result);
    }

    Context context;

    public void setListener(CaseUploadListener listener) {
        this.listener = listener;
    }
}
