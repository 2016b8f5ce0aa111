/*
 * Completes a medicine-taking record sent by TakeMedicineLoader. On success the response string
 * goes to the loader's listener and the dialog is dismissed if it is showing. On failure the stack
 * trace and message are printed, and the dialog is dismissed whenever it exists, even if it is
 * already hidden.
 */
package com.rentano.mskl.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class TakeMedicineCallBack extends RequestCallBack<String> {
		final TakeMedicineLoader owner;

		TakeMedicineCallBack(TakeMedicineLoader owner) {
			this.owner = owner;
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			error.printStackTrace();
            System.out.println("失败:"+msg);
			if (owner.dialog != null) {
				owner.dialog.dismiss();
			}
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String result = responseInfo.result;
			System.out.println("服药结果:"+result);
			owner.listener.onResult(result);
			if (owner.dialog != null && owner.dialog.isShowing()) {
				owner.dialog.dismiss();
			}
		}

	}
