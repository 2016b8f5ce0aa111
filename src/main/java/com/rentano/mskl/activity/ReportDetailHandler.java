/*
 * xUtils HTTP callback for a report detail request. On success it passes the raw reply to
 * ReportDetailActivity.showTreatPlans, closes the loading dialog, and caches the reply. On failure
 * it prints the error, shows a toast and closes the dialog.
 */
package com.rentano.mskl.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rentano.mskl.util.PrefsHelper;

class ReportDetailHandler extends RequestCallBack<String> {

    final ReportDetailActivity activity;

    ReportDetailHandler(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        Toast.makeText(activity.getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        String result = info.result;
        System.out.println("服务器返回结果:" + result);
        activity.showTreatPlans(result);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // The activity's date is used as the cache key, so each date keeps its own saved reply.
        // The save happens after display, and no success flag is checked first.
        PrefsHelper.saveValue(activity.date, result, activity);
    }
}
