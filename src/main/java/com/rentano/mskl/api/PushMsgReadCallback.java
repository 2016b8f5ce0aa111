/*
 * Handles the reply for a PushMsgReadLoader, reading that loader's context, dialog and listener
 * fields. A failure shows a fixed toast and ignores the library's message. A success prints the
 * reply and passes it to listener before closing the dialog. Either way the dialog is closed only
 * if it exists and is showing.
 */
package com.rentano.mskl.api;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PushMsgReadCallback extends RequestCallBack<String> {

    final PushMsgReadLoader owner;

    PushMsgReadCallback(PushMsgReadLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(owner.context, "请求失败", Toast.LENGTH_SHORT).show();
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String resultData = responseInfo.result;
        System.out.println("服务器返回结果:" + resultData);

        owner.listener.onResult(resultData);
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }
}
