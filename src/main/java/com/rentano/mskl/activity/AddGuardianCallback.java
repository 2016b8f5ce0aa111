/*
 * Receives the result of an HTTP request made from the guardian screen. On success it hands the
 * response body to the activity's handleAddResult; on failure it prints the trace, shows a short
 * toast and logs the message. Both paths close the loading dialog only if it exists and is
 * showing.
 */
package com.rentano.mskl.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AddGuardianCallback extends RequestCallBack<String> {

    final AddGuardianActivity activity;

    AddGuardianCallback(AddGuardianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        Toast.makeText(activity.getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
        System.out.println("失败:" + msg);
        // The null and isShowing checks let this run safely whether the dialog was never created
        // or was already closed.
        if (activity.loadingDialog != null
                && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String json = responseInfo.result;
        System.out.println("服务器返回结果:" + json);
        // The body is handed on before the dialog closes, so parsing runs while the dialog is
        // still up.
        activity.handleAddResult(json);
        if (activity.loadingDialog != null
                && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
