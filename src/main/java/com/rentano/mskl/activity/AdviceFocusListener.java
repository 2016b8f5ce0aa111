/*
 * Clears the advice input's hint while it has focus and restores the hint text given at
 * construction when focus leaves; it always edits the activity's adviceInput, whatever view it is
 * attached to.
 */
package com.rentano.mskl.activity;

import android.view.View;

class AdviceFocusListener implements View.OnFocusChangeListener {

	final AdviceActivity activity;
	final String hintText;
	AdviceFocusListener(AdviceActivity activity, String hintText) {
		this.activity = activity;
		this.hintText = hintText;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			activity.adviceInput.setHint("");
		} else {
			activity.adviceInput.setHint(hintText);
		}
	}
}
