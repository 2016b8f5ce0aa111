/*
 * setParams sends the request at once: the token and the old and new passwords go as a JSON body
 * through LoadingCallBack, behind a loading dialog, and the raw reply reaches listener. The
 * listener must be set before the reply arrives.
 */
package com.rentano.mskl.api;

import android.content.Context;

/**
 * 修改登录密码
 */
public class PasswordModifier {

    Context context;
    public PasswordModifyListener listener;

    public PasswordModifier(Context context) {
        this.context = context;
    }

    public void setParams(String token, String oldPassword, String newPassword) {
        new LoadingCallBack(context) {
            @Override
            void onResult(String result) {
                listener.onResult(result);
            }
        }.post("https://203.0.113.7/app-api/api/appuser/updateLoginPassword", "token", token, "oldPassword", oldPassword,
                "newPassword", newPassword);
    }

    public void setListener(PasswordModifyListener listener) {
        this.listener = listener;
    }

    public static interface PasswordModifyListener {
        void onResult(String result);
    }
}
