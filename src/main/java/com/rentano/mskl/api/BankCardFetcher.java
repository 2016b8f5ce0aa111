/*
 * Requests the bank cards bound to a user with a body-less POST whose URL path ends in the user
 * id. Nothing happens without a network connection. Otherwise a loading dialog is shown and kept
 * in a field until BankCardCallback closes it and forwards the reply to the listener.
 */
package com.rentano.mskl.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.util.NetworkChecker;
import com.rentano.mskl.view.ShowCustomDialog;

/**
 * 请求服务端绑定的银行卡列表
 */
public class BankCardFetcher {

    /**
     * Package-visible so BankCardCallback can dismiss it, and replaced on every fetch.
     */
    Dialog dialog;
    public ResultListener listener;

    private Context context;

    public BankCardFetcher(Context context) {
        this.context = context;
    }

    public void fetchBankCards(String mUserId) {
        if (NetworkChecker.isNetworkAvailable(context)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // The cast requires the context to be an Activity. Any earlier dialog was closed
            // first, so repeated calls leave only one on screen.
            dialog = ShowCustomDialog.getInstance().loadingDialog(
                    (Activity) context, "");
            if (!dialog.isShowing()) {
                dialog.show();
            }

            //请求服务端绑定的银行卡列表
            HttpUtils httpUtils = new HttpUtils();
            String url = "https://203.0.113.7/app-api/api/userBankcard/select/" + mUserId;
            if (url.contains("|")) {
                // Only the vertical bar is encoded, so an id such as a|b ends the path as a%7Cb
                // and other characters pass unchanged.
                url = url.replace("|", "%7C");//对竖线进行URL编码
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, url, new BankCardCallback(this));
        }
    }


    public static interface ResultListener {
        void onResult(String result);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }


}
