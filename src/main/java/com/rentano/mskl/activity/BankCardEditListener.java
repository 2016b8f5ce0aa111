/*
 * Opens AddBankCardActivity so the card shown on the check-pass screen can be edited. It copies
 * the card id, holder name, bank, branch address and card number from the activity's fields into
 * intent extras, and the current screen stays running underneath.
 */
package com.rentano.mskl.activity;

import android.content.Intent;
import android.view.View;

class BankCardEditListener implements View.OnClickListener {

	final BankCardCheckPassActivity activity;
	BankCardEditListener(BankCardCheckPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.getApplicationContext(),
				AddBankCardActivity.class);
		intent.putExtra("bankCardId", activity.bankCardId);
		intent.putExtra("realName", activity.name); // 持卡人姓名
		intent.putExtra("bankName", activity.bankName);// 开户行
		intent.putExtra("address", activity.bankAddress);// 开户地址
		intent.putExtra("bankCard", activity.bankCardNumber); // 银行卡号
		// 跳转到修改银行卡界面
		activity.startActivity(intent);
	}
}
