/*
 * Handles the response of a request made by BankCardInserter, using that owner's dialog and
 * listener fields. On success the raw response string is passed to the listener and then the
 * dialog is dismissed. On failure only the dialog is dismissed: the listener hears nothing and no
 * message is shown.
 */
package com.rentano.mskl.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ForwardCallBack extends RequestCallBack<String> {
        final BankCardInserter owner;
        ForwardCallBack(BankCardInserter owner) {
            this.owner = owner;
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            if (owner.dialog != null && owner.dialog.isShowing()) {
                owner.dialog.dismiss();
            }
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            String result = responseInfo.result;
            System.out.println("服务器返回结果:" + result);
            owner.listener.onResult(result);
            if (owner.dialog != null && owner.dialog.isShowing()) {
                owner.dialog.dismiss();
            }
        }

    }
