/*
 * Sends one bank-card update to the server as a JSON POST and hands the raw response string to a
 * registered listener. Callers construct it with an Activity context, call setListener, then call
 * updateBankCard. The request runs asynchronously and is finished by BankCardUpdateCallBack, which
 * reads the package-private context, dialog and listener fields. Each call replaces any visible
 * loading dialog with a fresh one.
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

public class BankCardUpdateLoader {
    public BankCardUpdateLoader(Context context) {
        this.context = context;
    }

    Dialog dialog;
    public BankCardUpdateListener listener;

    /**
     * pathId goes into the URL path, while cardId travels in the body as "id". bankNo and
     * isDefault are always sent as fixed strings.
     */
    public void updateBankCard(String pathId, String cardId, String userRealName, String bankName, String bankAddrNo, String cardNo) {
        if (this.dialog != null && this.dialog.isShowing())
            this.dialog.dismiss();
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        this.dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) this.context, "");
        if (!this.dialog.isShowing())
            this.dialog.show();
        HttpUtils httpUtils = new HttpUtils();
        JSONObject obj = new JSONObject();
        RequestParams params = new RequestParams();
        try {
            obj.put("id", cardId);
            obj.put("userRealName", userRealName);
            obj.put("bankNo", "1");
            obj.put("bankName", bankName);
            obj.put("isDefault", "0");
            obj.put("bankAddrNo", bankAddrNo);
            obj.put("cardNo", cardNo);
            params.setContentType("application/json");
            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        // A '|' in pathId is percent-encoded, so "12|3" is sent as "12%7C3".
        String url = "https://203.0.113.10/app-api/api/userBankcard/update/" + pathId;
        if (url.contains("|"))
            url = url.replace("|", "%7C");
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new BankCardUpdateCallBack(this));
    }

    public interface BankCardUpdateListener {
        void onResult(String result);
    }

    Context context;

    public void setListener(BankCardUpdateListener listener) {
        this.listener = listener;
    }
}
