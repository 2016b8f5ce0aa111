/*
 * Handles the reply to saving a medicine plan. Success parses the body with the activity's
 * parsePlan, then shows either a fixed saved toast or the reply's message. Failure prints the
 * trace, shows the library's message and logs it. Both paths close the loading dialog only if it
 * exists and is showing.
 */
package com.rentano.mskl.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rentano.mskl.domain.AddTreatPlan;
import com.rentano.mskl.util.ToastUtils;

class TakeMedicinePlanSaveCallback extends RequestCallBack<String> {

    final TakeMedicinePlanDetailActivity activity;

    TakeMedicinePlanSaveCallback(TakeMedicinePlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT)
                .show();
        System.out.println("失败:" + msg);
        // This guard lets the callback run whether the dialog was never created or has already
        // closed.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String json = responseInfo.result;
        System.out.println("服务器返回结果:" + json);
        AddTreatPlan result = activity.parsePlan(json);
        // Parsing runs before the dialog closes, and the toast comes afterwards, once the dialog
        // is gone.
        if (activity.loadingDialog != null
                && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        // The choice of toast rests only on the parsed success flag. On failure, the reply's
        // message text is shown as it came.
        if (result.success) {
            ToastUtils.showToast(activity.getApplicationContext(), "保存成功", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), result.message, Toast.LENGTH_SHORT);
        }
    }
}
