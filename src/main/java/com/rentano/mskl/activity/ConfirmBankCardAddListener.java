/*
 * Click handler for the add-card confirm button. It submits the card through the activity only
 * when the activity's token is non-empty; otherwise the click does nothing.
 */
package com.rentano.mskl.activity;

import android.view.View;

import com.rentano.mskl.util.StringUtils;

class ConfirmBankCardAddListener implements View.OnClickListener {

	final ConfirmBankCardActivity activity;

	ConfirmBankCardAddListener(ConfirmBankCardActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (!StringUtils.isEmptyOrNull(activity.token)) {
			activity.submitBankCard(activity.token);
		}
	}

}
