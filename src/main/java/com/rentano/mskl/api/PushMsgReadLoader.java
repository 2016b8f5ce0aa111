/*
 * Tells the server that one push message has been read by posting the token and message id as JSON
 * to a fixed endpoint. A loading dialog shown here replaces any earlier one. The request completes
 * through PushMsgReadCallback, which receives this loader.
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

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class PushMsgReadLoader {
    public PushMsgReadLoader(Context context) {
        this.context = context;
    }

    Dialog dialog;
    public PushMsgReadListener listener;

    /**
     * pushMsgId is put into the JSON as a number, not a string. No id goes into the URL, so no '|'
     * encoding is needed.
     */
    public void markPushMsgRead(String token, int pushMsgId) {
        if (this.dialog != null && this.dialog.isShowing())
            this.dialog.dismiss();
        this.dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) this.context, "");
        if (!this.dialog.isShowing())
            this.dialog.show();
        HttpUtils httpUtils = new HttpUtils();
        JSONObject obj = new JSONObject();
        RequestParams params = new RequestParams();
        try {
            obj.put("token", token);
            obj.put("pushMsgId", pushMsgId);
            params.setContentType("application/json");
            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        String url = "https://203.0.113.10/app-api/api/pushMsg/updatePushMsgReadedByIdAndUserId";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new PushMsgReadCallback(this));
    }

    public interface PushMsgReadListener {
        void onResult(String result);
    }

    Context context;

    public void setListener(PushMsgReadListener listener) {
        this.listener = listener;
    }
}
