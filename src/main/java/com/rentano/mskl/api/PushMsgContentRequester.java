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

/**
 * 查询一条推送消息的内容
 */
public class PushMsgContentRequester {

    Context context;
    public PushMsgContentListener listener;
    Dialog dialog;

    public PushMsgContentRequester(Context context) {
        this.context = context;
    }

    public void setParams(String token, int pushMsgId) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) context, "");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        JSONObject jsonObject = new JSONObject();
        RequestParams requestParams = new RequestParams();
        try {
            jsonObject.put("token", token);
            jsonObject.put("pushMsgId", pushMsgId);
            requestParams.setContentType("application/json");
            requestParams.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        String url = "http://203.0.113.10/app-api/api/pushMsg/queryPushMsgContent";
        if (url.contains("|")) {
            url = url.replace("|", "%7C");
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new LoadingCallBack(context, dialog) {
            @Override
            void onResult(String result) {
                listener.onResult(result);
            }
        });
    }

    public void setListener(PushMsgContentListener listener) {
        this.listener = listener;
    }

    public static interface PushMsgContentListener {
        void onResult(String result);
    }
}
