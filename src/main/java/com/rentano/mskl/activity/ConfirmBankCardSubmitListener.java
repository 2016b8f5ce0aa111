/*
 * Click handler for the edit confirm button. When the activity holds a non-empty token, it asks
 * the activity to update the card; with no token the click does nothing.
 */
package com.rentano.mskl.activity;

import android.view.View;

import com.rentano.mskl.util.StringUtils;

class ConfirmBankCardSubmitListener implements View.OnClickListener {

	final ConfirmBankCardActivity activity;

	ConfirmBankCardSubmitListener(ConfirmBankCardActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (!StringUtils.isEmptyOrNull(activity.token)) {
			activity.updateBankCard(activity.token);
		}
	}

}
