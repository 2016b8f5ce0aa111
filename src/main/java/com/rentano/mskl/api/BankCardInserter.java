/*
 * Posts a new bank card as a JSON body, with the token in the path, behind a loading dialog kept
 * in dialog; ForwardCallBack receives the reply along with this instance. bankNo and isDefault are
 * always sent as "1" and "0".
 */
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
 * 添加银行卡
 */
public class BankCardInserter {

    Context context;
    public BankCardListener listener;
    Dialog dialog;

    public BankCardInserter(Context context) {
        this.context = context;
    }

    public void addBankCard(String token, String userRealName, String bankName, String address, String cardNo) {
        // A dialog still open from an earlier call is closed before a new one replaces it, so
        // repeated calls leave only one on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // context must be an Activity, or this cast throws ClassCastException.
        dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) context, "");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        JSONObject jsonObject = new JSONObject();
        RequestParams requestParams = new RequestParams();
        try {
            jsonObject.put("userRealName", userRealName);
            jsonObject.put("bankNo", "1");
            jsonObject.put("bankName", bankName);
            jsonObject.put("isDefault", "0");
            jsonObject.put("bankAddrNo", address);
            jsonObject.put("cardNo", cardNo);
            requestParams.setContentType("application/json");
            requestParams.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (Exception e) {
            // A failure while building the body is only logged; the send below still runs.
            AppLogger.logError(e);
        }
        String url = "https://203.0.113.7/app-api/api/userBankcard/insert/" + token;
        // A token containing "|" becomes "%7C", since the raw character is not allowed in a URL.
        if (url.contains("|")) {
            url = url.replace("|", "%7C");
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, requestParams, new ForwardCallBack(this));
    }

    public void setListener(BankCardListener listener) {
        this.listener = listener;
    }

    public static interface BankCardListener {
        void onResult(String result);
    }
}
