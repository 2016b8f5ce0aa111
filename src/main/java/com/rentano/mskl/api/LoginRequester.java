/*
 * login posts mobile and password as a JSON body through a new LoadingCallBack, behind a loading
 * dialog, and hands the raw reply to listener. The listener is read when the reply arrives, so it
 * must be set by then.
 */
package com.rentano.mskl.api;

import android.content.Context;

/**
 * 登录：手机号和密码换取token
 */
public class LoginRequester {

    Context context;
    public LoginListener listener;

    public LoginRequester(Context context) {
        this.context = context;
    }

    public void login(String mobile, String password) {
        new LoadingCallBack(context) {
            @Override
            void onResult(String result) {
                listener.onResult(result);
            }
        }.post("https://203.0.113.7/app-api/api/appuser/login", "mobile", mobile, "password", password);
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public static interface LoginListener {
        void onResult(String result);
    }
}
