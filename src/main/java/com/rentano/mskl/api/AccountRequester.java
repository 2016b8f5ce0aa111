/*
 * Posts the token in the path through a new LoadingCallBack, which shows a loading dialog, and
 * gives the raw reply to listener. setListener must be called before the reply arrives.
 */
package com.rentano.mskl.api;

import android.content.Context;

/**
 * 查询账户余额与认证状态
 */
public class AccountRequester {

    Context context;
    public AccountListener listener;

    public AccountRequester(Context context) {
        this.context = context;
    }

    public void fetchAccount(String token) {
        new LoadingCallBack(context) {
            @Override
            void onResult(String result) {
                // The listener field is read when the reply comes, not when fetchAccount is
                // called.
                listener.onResult(result);
            }
        }.post("https://203.0.113.7/app-api/api/userAccount/select/" + token);
    }

    public void setListener(AccountListener listener) {
        this.listener = listener;
    }

    public static interface AccountListener {
        void onResult(String result);
    }
}
