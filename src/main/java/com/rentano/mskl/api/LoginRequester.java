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
 * 登录：手机号和密码换取token
 */
public class LoginRequester {

    Context context;
    public LoginListener listener;
    Dialog dialog;

    public LoginRequester(Context context) {
        this.context = context;
    }

    public void login(String mobile, String password) {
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
            jsonObject.put("mobile", mobile);
            jsonObject.put("password", password);
            requestParams.setContentType("application/json");
            requestParams.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        String url = "http://203.0.113.7/app-api/api/appuser/login";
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

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public static interface LoginListener {
        void onResult(String result);
    }
}
