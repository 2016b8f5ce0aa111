/*
 * Receives the update-bank-card response and parses it into a ResultDao. Success toasts a
 * confirmation and opens ReviewingActivity, and failure toasts the server's message.
 */
package com.rentano.mskl.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.rentano.mskl.api.BankCardUpdateLoader;
import com.rentano.mskl.domain.ResultDao;
import com.rentano.mskl.util.ToastUtils;

/**
 * 修改银行卡回调
 * 
 */
class ConfirmBankCardEditCallback implements BankCardUpdateLoader.BankCardUpdateListener {

	final ConfirmBankCardActivity activity;

	ConfirmBankCardEditCallback(ConfirmBankCardActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(String result) {
    	Gson gson = new Gson();
    	ResultDao resultDao = gson.fromJson(result, ResultDao.class);
    	if (resultDao.success) {
    		ToastUtils.showToast(activity.getApplicationContext(), "修改成功");
    		// The add and edit callbacks both lead to ReviewingActivity, and neither finishes this
    		// activity, so it remains on the back stack.
    		Intent intent = new Intent(activity.getApplicationContext(), ReviewingActivity.class);
    		activity.startActivity(intent);
    	} else {
    		ToastUtils.showToast(activity.getApplicationContext(), resultDao.message);
    	}
	}

}
