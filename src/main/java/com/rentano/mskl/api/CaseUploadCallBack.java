/*
 * Completes a case-file upload started by CaseUploadLoader, using the loader's context, dialog and
 * listener fields. A successful response string is forwarded to the listener. A failure shows the
 * library's error message as a short toast. The loader's loading dialog is dismissed on both
 * paths; on success this happens after the listener has run.
 */
package com.rentano.mskl.api;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CaseUploadCallBack extends RequestCallBack<String> {
            final CaseUploadLoader owner;

            CaseUploadCallBack(CaseUploadLoader owner) {
                this.owner = owner;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT).show();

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
