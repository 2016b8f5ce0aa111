/*
 * Asks the server for the unread push messages for a token by posting the token as JSON to a fixed
 * endpoint. A loading dialog opens here, and UnreadPushCallBack closes it when the request ends.
 * The same callback passes the raw reply to the listener, so setListener should be called first.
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

public class UnreadPushLoader {
    private Context context;

    public UnreadPushLoader(Context context) {
        this.context = context;
    }

    Dialog dialog;
    public UnreadPushListener listener;

    /**
     * Any dialog from an earlier call is closed before a new one is created, so overlapping calls
     * leave a single visible spinner. The context must be an Activity for the cast below.
     */
    public void loadUnreadPushMsgs(String token) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) context,
                "");
        if (!dialog.isShowing()) {
            dialog.show();
        }

        HttpUtils httpUtils = new HttpUtils();
        JSONObject obj = new JSONObject();
        RequestParams params = new RequestParams();
        try {
            obj.put("token", token);
            params.setContentType("application/json");

            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
        } catch (Exception e) {
            AppLogger.logError(e);
        }
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://203.0.113.10/app-api/api/pushMsg/queryUnreadPushMsg", params, new UnreadPushCallBack(
                this));
    }

    public interface UnreadPushListener {
        void onResult(String result);
    }

    public void setListener(UnreadPushListener listener) {
        this.listener = listener;
    }

}
