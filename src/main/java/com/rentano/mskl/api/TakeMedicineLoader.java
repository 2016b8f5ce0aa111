/*
 * Records that a dose was taken by posting the treatment-log id, mood and words as JSON under a
 * treatment id in the URL. When NetworkChecker reports no network, the whole request is skipped,
 * so no dialog appears and the listener is never called. Otherwise the loading dialog is stored in
 * the shared field for TakeMedicineCallBack to close, and the listener set through setListener
 * receives the reply.
 */
package com.rentano.mskl.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.util.AppLogger;
import com.rentano.mskl.util.NetworkChecker;
import com.rentano.mskl.view.ShowCustomDialog;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class TakeMedicineLoader {
    private Context context;

    public TakeMedicineLoader(Context context) {
        this.context = context;
    }

    Dialog dialog;
    public TakeMedicineListener listener;

    /**
     * treatLogId is sent under the key "msklTreatlogId". id only forms the path, so "7|2" is sent
     * as "7%7C2".
     */
    public void takeMedicine(String id, String treatLogId, String takenMood, String takenWords) {
        if (NetworkChecker.isNetworkAvailable(context)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // context must be an Activity for this cast to succeed.
            dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) context, "");
            if (!dialog.isShowing()) {
                dialog.show();
            }

            HttpUtils httpUtils = new HttpUtils();
            JSONObject obj = new JSONObject();
            RequestParams params = new RequestParams();
            try {
                obj.put("msklTreatlogId", treatLogId);
                obj.put("takenMood", takenMood);
                obj.put("takenWords", takenWords);
                params.setContentType("application/json");

                params.setBodyEntity(new StringEntity(obj.toString(), "UTF-8"));
            } catch (Exception e) {
                AppLogger.logError(e);
            }

            // URL中的"|"需转义为%7C
            String url = "https://203.0.113.10/app-api/api/treat/takeMedicine/" + id;
            if (url.contains("|")) {
                url = url.replace("|", "%7C");
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new TakeMedicineCallBack(this));
        }
    }

    public void setListener(TakeMedicineListener listener) {
        this.listener = listener;
    }

    public interface TakeMedicineListener {
        void onResult(String result);
    }
}
