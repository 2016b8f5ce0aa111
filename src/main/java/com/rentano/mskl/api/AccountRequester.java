package com.rentano.mskl.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.view.ShowCustomDialog;

/**
 * 查询账户余额与认证状态
 */
public class AccountRequester {

    Context context;
    public AccountListener listener;
    Dialog dialog;

    public AccountRequester(Context context) {
        this.context = context;
    }

    public void fetchAccount(String token) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) context, "");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        String url = "http://203.0.113.7/app-api/api/userAccount/select/" + token;
        if (url.contains("|")) {
            url = url.replace("|", "%7C");
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, new LoadingCallBack(context, dialog) {
            @Override
            void onResult(String result) {
                listener.onResult(result);
            }
        });
    }

    public void setListener(AccountListener listener) {
        this.listener = listener;
    }

    public static interface AccountListener {
        void onResult(String result);
    }
}
