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
 * 修改登录密码
 */
public class PasswordModifier {

    Context context;
    public PasswordModifyListener listener;
    Dialog dialog;

    public PasswordModifier(Context context) {
        this.context = context;
    }

    public void setParams(String token, String oldPassword, String newPassword) {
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
            jsonObject.put("oldPassword", oldPassword);
            jsonObject.put("newPassword", newPassword);
            requestParams.setContentType("application/json");
            requestParams.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        String url = "http://203.0.113.7/app-api/api/appuser/updateLoginPassword";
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

    public void setListener(PasswordModifyListener listener) {
        this.listener = listener;
    }

    public static interface PasswordModifyListener {
        void onResult(String result);
    }
}
