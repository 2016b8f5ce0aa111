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
		public void onFailure(HttpException arg0, String arg1) {
			System.out.println("报告请求失败:" + arg1);
			if (owner.dialog != null && owner.dialog.isShowing()) {
				owner.dialog.dismiss();
			}
		}

		@Override
		public void onSuccess(ResponseInfo<String> arg0) {
			String result = arg0.result;
			System.out.println("服务器返回结果:" + result);
			owner.listener.onResult(result);
			if (owner.dialog != null && owner.dialog.isShowing()) {
				owner.dialog.dismiss();
			}
		}

	}
