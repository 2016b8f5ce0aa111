/*
 * Sets a user's trade password by POSTing a UTF-8 JSON body with the password and a fixed strength
 * value to a URL ending in the user id. It shows a loading dialog without first checking the
 * network. TradePasswordInsertCallback later closes that dialog and passes the reply to the
 * listener.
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
 * 通过XUtils上传设置的交易密码
 */
public class TradePasswordInserter {
    Context context;
    public ResultListener listener;
    Dialog dialog;

    public TradePasswordInserter(Context context) {
        this.context = context;
    }

    public void insertPassword(String sUserId,String strTradePassword){

        // The old dialog is closed before the field is replaced, so a repeated call never strands
        // one. The cast needs an Activity context.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = ShowCustomDialog.getInstance().loadingDialog((Activity)context,
                "");
        if(!dialog.isShowing()){
            dialog.show();
        }

        //新密码提交到服务端
        HttpUtils httpUtils = new HttpUtils();
        JSONObject jsonObject = new JSONObject();
        RequestParams requestParams = new RequestParams();
        // If building the body throws, the error is logged and the request still goes out.
        try {
            jsonObject.put("userTradePwd", strTradePassword);
            // The strength is always sent as the string "1" and is not computed from the password.
            jsonObject.put("userTradePwdStrength", "1");
            requestParams.setContentType("application/json");//以json格式发送到服务器
            requestParams.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        String url = "https://203.0.113.7/app-api/api/userTrade/tradePassword/insert/" + sUserId;
        if (url.contains("|")) {
            url = url.replace("|", "%7C");//对竖线进行URL编码
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new TradePasswordInsertCallback(this));
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public static interface ResultListener {
        void onResult(String result);
    }
}
