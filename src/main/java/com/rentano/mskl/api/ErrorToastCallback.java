/*
 * Receives replies for a TreatLogRequest. A success passes the raw body to the owner's callback. A
 * failure only shows the message as a toast with the owner's context and never calls the callback.
 */
package com.rentano.mskl.api;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Hands the day's logs of a plan to the request's callback; a failure is shown as a toast.
 */
class ErrorToastCallback extends RequestCallBack<String> {

    final TreatLogRequest owner;

    ErrorToastCallback(TreatLogRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        owner.callback.onResult(responseInfo.result);
    }
}
