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
 * 分页查询推送消息
 */
public class PushMsgPageRequester {

    Context context;
    public PushMsgPageListener listener;
    Dialog dialog;

    public PushMsgPageRequester(Context context) {
        this.context = context;
    }

    public void setParams(String token, int pageNo, int pageSize) {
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
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", pageSize);
            requestParams.setContentType("application/json");
            requestParams.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        String url = "http://203.0.113.10/app-api/api/pushMsg/queryPushMsgPage";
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

    public void setListener(PushMsgPageListener listener) {
        this.listener = listener;
    }

    public static interface PushMsgPageListener {
        void onResult(String result);
    }
}
