/*
 * Handles the bank card lookup response for the approved-card screen. It parses the JSON with Gson
 * and, on success, copies the first card's fields into the activity's fields and text views.
 * Otherwise it shows the server message as a toast.
 */
package com.rentano.mskl.activity;

import com.google.gson.Gson;
import com.rentano.mskl.api.BankCardFetcher;
import com.rentano.mskl.domain.BankCardInfoDao;
import com.rentano.mskl.util.ToastUtils;

/**
 * 银行卡审核通过信息加载回调 
 * 
 */
class BankCardCheckCallback implements BankCardFetcher.ResultListener {

	final BankCardCheckPassActivity activity;

	BankCardCheckCallback(BankCardCheckPassActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResult(String result) {
		Gson gson = new Gson();
		BankCardInfoDao cardInfo = gson.fromJson(result, BankCardInfoDao.class);
		if (cardInfo.success) {
			// Only the first entry of data is read. Its id, name, bank, address and number are
			// kept in activity fields as well as shown in the views below.
			activity.bankCardId = cardInfo.data.get(0).id;
			activity.name = cardInfo.data.get(0).userRealName;
			activity.bankName = cardInfo.data.get(0).bankName;
			activity.bankAddress = cardInfo.data.get(0).bankAddrNo;
			activity.bankCardNumber = cardInfo.data.get(0).cardNo;
			
			activity.realName.setText(activity.name);
			activity.idCardText.setText(cardInfo.data.get(0).userIdentiCard);
			activity.bankNameText.setText(activity.bankName);
			activity.addressText.setText(activity.bankAddress);
			// The account-holder view shows the same userRealName that is already shown as the
			// real name.
			activity.bankUsernameText.setText(cardInfo.data.get(0).userRealName);
			activity.bankCardText.setText(activity.bankCardNumber);
		} else {
			ToastUtils.showToast(activity.getApplicationContext(), cardInfo.message);
		}
	}

}
