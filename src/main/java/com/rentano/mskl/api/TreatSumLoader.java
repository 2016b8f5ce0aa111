/*
 * Fetches the persistence-day and missed-dose summary for a treatment and shows a loading dialog
 * until TreatSumCallBack returns the raw reply to the listener. setListener must be called before
 * loadTreatSum, because the callback calls the listener on success. The context must be an
 * Activity for the dialog cast.
 */
package com.rentano.mskl.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.rentano.mskl.view.ShowCustomDialog;

public class TreatSumLoader {

    public interface TreatSumListener {
        void onResult(String result);
    }

    public TreatSumLoader(Context context) {
        this.context = context;
    }

    Dialog dialog;
    public TreatSumListener listener;

    /**
     * 查询坚持天数和漏服统计
     */
    public void loadTreatSum(String treatId) {
        // Unlike the other loaders, this one sends no body: the three-argument send passes only
        // the method, URL and callback. treatId travels only in the path, with '|' encoded.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = ShowCustomDialog.getInstance().loadingDialog((Activity) context, "");
        if (!dialog.isShowing()) {
            dialog.show();
        }

        HttpUtils httpUtils = new HttpUtils();
        String url = "https://203.0.113.10/app-api/api/treatInfo/selectsum/" + treatId;
        if (url.contains("|")) {// URL中的"|"需转义为%7C
            url = url.replace("|", "%7C");
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, url,
                new TreatSumCallBack(this));
    }

    public void setListener(TreatSumListener listener) {
        this.listener = listener;
    }

    private Context context;
}
