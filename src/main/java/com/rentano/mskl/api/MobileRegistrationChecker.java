/*
 * Asks the server whether a mobile number is already registered by POSTing it as a JSON body to a
 * fixed URL, so the number never enters the URL. The call happens only when NetworkChecker reports
 * a connection, and it shows no loading dialog. MobileRegistrationCallback forwards the response
 * to the listener, which should be set before checkMobileRegistered is called.
 */
package com.rentano.mskl.api;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.util.AppLogger;
import com.rentano.mskl.util.NetworkChecker;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号码是否被注册过
 */
public class MobileRegistrationChecker {

    Context context;
    public ResultListener listener;

    public MobileRegistrationChecker(Context context) {
        this.context = context;
    }

    public void checkMobileRegistered(String strMobile) {
        if (NetworkChecker.isNetworkAvailable(context)) {
            HttpUtils httpUtils = new HttpUtils();
            JSONObject jsonObject = new JSONObject();
            // A JSON failure is only logged, leaving an empty object that is still sent as {}.
            try {
                jsonObject.put("mobile", strMobile);
            } catch (JSONException e) {
                AppLogger.logError(e);
            }
            RequestParams requestParams = new RequestParams();
            requestParams.setContentType("application/json");//以json格式发送到服务器
            // If creating the body fails, the error is logged and the request goes out without a
            // body.
            try {
                requestParams.setBodyEntity(new StringEntity(jsonObject.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                AppLogger.logError(e);
            }
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "https://203.0.113.7/app-api/api/appuser/isUserMobileRegisted", requestParams,
                    new MobileRegistrationCallback(this));
        }
    }

    public static interface ResultListener {
        void onResult(String result);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
}
