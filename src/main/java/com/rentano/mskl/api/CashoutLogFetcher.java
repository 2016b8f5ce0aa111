/*
 * Fetches a user's cash-out history with a body-less POST whose URL path ends in the user id,
 * showing a loading dialog meanwhile. The dialog and context fields are package-visible because
 * CashoutLogCallback uses them to close the dialog and show a failure toast.
 */
package com.rentano.mskl.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.view.ShowCustomDialog;

/**
 * 获取提现记录
 */
public class CashoutLogFetcher {

    Context context;
    public ResultListener listener;
    Dialog dialog;

    public CashoutLogFetcher(Context context) {
        this.context = context;
    }

    public void fetchCashoutLog(String mUserId) {

        // Dismissing the previous dialog before the field is replaced prevents an orphaned dialog
        // that no callback could close. The context must be an Activity for the cast below.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) context,
                "");
        if (!dialog.isShowing()) {
            dialog.show();
        }

        //请求服务端提现记录
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://203.0.113.7/app-api/api/userCashout/cashoutLog/" + mUserId;
        if (url.contains("|")) {
            url = url.replace("|", "%7C");//对竖线进行URL编码
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new CashoutLogCallback(this));
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public static interface ResultListener {
        void onResult(String result);
    }
}
