/*
 * Submits a new account registration as a JSON POST and passes the server's raw reply to
 * RegisterListener through RegisterCallBack. Call setListener before register, because the
 * callback calls the listener directly on success. No loading dialog is shown, so the context is
 * only used by the callback for failure toasts and is never cast to Activity.
 */
package com.rentano.mskl.api;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import com.rentano.mskl.util.AppLogger;

public class RegisterLoader {
    Context context;
    public RegisterLoader(Context context) {
        this.context = context;
    }


    /**
     * All four values go into the body under matching keys. The URL is fixed, so nothing is
     * path-encoded.
     */
    public void register(String mobile, String verificationCode, String password, String invitationCode) {
       HttpUtils httpUtils = new HttpUtils();
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mobile);
            obj.put("verificationCode", verificationCode);
            obj.put("password", password);
            obj.put("invitationCode", invitationCode);
        } catch (JSONException e1) {
            AppLogger.logError(e1);
        }
        RequestParams params = new RequestParams();
        params.setContentType("application/json");
        try {
            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            AppLogger.logError(e);
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://203.0.113.10/app-api/api/mskluser/register", params, new RegisterCallBack(this));
    }

    public RegisterListener listener;


    public interface RegisterListener {
        void onResult(String result);
    }

    public void setListener(RegisterListener listener) {
        this.listener = listener;
    }

}
