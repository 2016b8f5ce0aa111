/*
 * Queries treatment info for one treatment id with a JSON POST and shows a loading dialog until
 * TreatInfoCallBack delivers the raw response to the listener. Callers construct it with an
 * Activity context, call setListener, then call loadTreatInfo. The dialog and listener fields are
 * shared with the callback.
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

public class TreatInfoLoader {
    private Context context;

    public TreatInfoLoader(Context context) {
        this.context = context;
    }

    Dialog dialog;
    public TreatInfoListener listener;

    /**
     * treatId is used only in the URL path. The body is always the same fixed beginDate and
     * endDate pair, so every query covers that constant range whatever the caller passes.
     */
    public void loadTreatInfo(String treatId) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) context,
                "");
        if (!dialog.isShowing()) {
            dialog.show();
        }

        HttpUtils httpUtils = new HttpUtils();
        JSONObject obj = new JSONObject();
        RequestParams params = new RequestParams();
        try {
            obj.put("beginDate", "2016-04-11");
            obj.put("endDate", "3000-04-14");
            params.setContentType("application/json");

            params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        String url = "https://203.0.113.10/app-api/api/treatInfo/select/" + treatId;
        if (url.contains("|")) {// URL中的"|"需转义为%7C
            url = url.replace("|", "%7C");
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new TreatInfoCallBack(this));
    }


    public interface TreatInfoListener {
        void onResult(String result);
    }

    public void setListener(TreatInfoListener listener) {
        this.listener = listener;
    }

}
