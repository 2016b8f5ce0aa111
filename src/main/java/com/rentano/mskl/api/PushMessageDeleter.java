/*
 * Deletes one push message by POSTing a JSON body holding the token and message id to a fixed URL.
 * With no network connection it does nothing. Otherwise it shows a loading dialog stored in a
 * field, sends the request, and leaves PushMessageDeleteCallback to close the dialog and pass the
 * server's reply to the listener.
 */
package com.rentano.mskl.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.util.AppLogger;
import com.rentano.mskl.util.NetworkChecker;
import com.rentano.mskl.view.ShowCustomDialog;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 删除消息
 */
public class PushMessageDeleter {

    private Context context;
    public ResultListener listener;
    Dialog dialog;

    public PushMessageDeleter(Context context) {
        this.context = context;
    }

    public void deletePushMessage(String token, String pushMsgId) {
        if (NetworkChecker.isNetworkAvailable(context)) {
            // Closing the previous dialog before the field is overwritten stops it from staying up
            // with nothing left to dismiss it. The context must be an Activity for the cast below.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = ShowCustomDialog.getInstance().loadingDialog(
                    (Activity) context, "");
            if (!dialog.isShowing()) {
                dialog.show();
            }

            HttpUtils httpUtils = new HttpUtils();
            JSONObject jsonObject = new JSONObject();
            RequestParams requestParams = new RequestParams();
            // Any failure while building the body is logged and the request is still sent.
            try {
                jsonObject.put("token", token);
                jsonObject.put("pushMsgId", pushMsgId);
                requestParams.setContentType("application/json");//以json格式发送到服务器
                requestParams.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            } catch (Exception e) {
                AppLogger.logError(e);
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://203.0.113.7/app-api/api/pushMsg/deletePushMsgByIdAndUserId"
                    , requestParams, new PushMessageDeleteCallback(this));
        }
    }

    public static interface ResultListener {
        void onResult(String result);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
}
