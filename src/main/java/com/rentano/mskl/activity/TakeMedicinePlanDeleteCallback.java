/*
 * Finishes the delete request started by TakeMedicinePlanDetailActivity and closes that activity's
 * loadingDialog on either outcome. On failure it shows the library's message as a toast and prints
 * it. On success it prints the reply and passes it to onDeleteResult. It keeps a reference to the
 * activity until the request ends.
 */
package com.rentano.mskl.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Hands the response to onDeleteResult. On either outcome it closes the loading dialog if one is
 * showing.
 */
class TakeMedicinePlanDeleteCallback extends RequestCallBack<String> {
    final TakeMedicinePlanDetailActivity activity;

    TakeMedicinePlanDeleteCallback(TakeMedicinePlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The toast uses the application context rather than the activity's own.
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT)
                .show();
        System.out.println("失败:" + msg);
        // The null and isShowing checks let this run when no dialog exists or it is already
        // closed.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String json = responseInfo.result;
        System.out.println("服务器返回结果:" + json);
        // The result is handled before the dialog closes.
        activity.onDeleteResult(json);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
