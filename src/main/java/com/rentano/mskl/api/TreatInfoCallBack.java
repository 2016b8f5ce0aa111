/*
 * Delivers the result of TreatInfoLoader's treatment-info query. A successful response string goes
 * to the loader's listener before its loading dialog is closed. A failure prints the message and
 * closes the dialog without calling the listener.
 */
package com.rentano.mskl.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class TreatInfoCallBack extends RequestCallBack<String> {
		final TreatInfoLoader owner;
	TreatInfoCallBack(TreatInfoLoader owner) {
			this.owner = owner;
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			System.out.println("报告请求失败:" + msg);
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
