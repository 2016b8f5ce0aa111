/*
 * A TextWatcher for the phone field of FindPasswordActivity. Only afterTextChanged does anything:
 * it writes straight into the activity's package-private mobile field and hides its ok, error and
 * remind views. The other two callbacks are empty.
 */
package com.rentano.mskl.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the typed phone number and clears the marks of the last check, since they were for
 * another number. The number is checked again when the field loses focus.
 */
class MobileChangedListener implements TextWatcher {

	final FindPasswordActivity activity;

	MobileChangedListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming keeps leading and trailing spaces out of the stored number; an emptied field
		// stores an empty string, not null.
		activity.mobile = s.toString().trim();
		// All three marks are hidden on every change, so none of them is left showing for text
		// that has not been checked.
		activity.mobileOkImage.setVisibility(View.GONE);
		activity.mobileErrorImage.setVisibility(View.GONE);
		activity.mobileRemindView.setVisibility(View.GONE);
	}
}
