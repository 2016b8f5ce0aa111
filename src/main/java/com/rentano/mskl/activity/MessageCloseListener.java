/*
 * Back-button handler for the message screen; clicking finishes the activity it holds.
 */
package com.rentano.mskl.activity;

import android.view.View;

/**
 *关闭页面 
 *
 */
class MessageCloseListener implements View.OnClickListener {

	final MessageActivity activity;

	MessageCloseListener(MessageActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
