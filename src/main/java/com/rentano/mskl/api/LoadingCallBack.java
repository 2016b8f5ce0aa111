package com.rentano.mskl.api;

import android.app.Dialog;
import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.rentano.mskl.util.ToastUtils;

/**
 * Closes the requester's loading dialog and hands the reply on; a failure is shown as a toast.
 */
abstract class LoadingCallBack extends RequestCallBack<String> {

    private final Context context;
    private final Dialog dialog;

    LoadingCallBack(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    abstract void onResult(String result);

    @Override
    public void onFailure(HttpException error, String msg) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastUtils.showToast(context, msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        onResult(responseInfo.result);
    }
}
