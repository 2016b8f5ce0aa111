/*
 * A TextWatcher for the phone field of RegistActivity. Only afterTextChanged acts: it writes into
 * the activity's package-private phone field and hides the ok, error and remind views there. The
 * before and during callbacks stay empty.
 */
package com.rentano.mskl.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the typed phone number and clears the marks of the last check, since they were for
 * another number. The number is checked again when the field loses focus.
 */
class MobileTextWatcher implements TextWatcher {

	final RegistActivity activity;

	MobileTextWatcher(RegistActivity activity) {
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
		// Trimming keeps outer spaces out of the stored phone; an emptied field stores an empty
		// string, not null.
		activity.phone = s.toString().trim();
		// Every edit hides all three marks, so no earlier result stays visible next to new text.
		activity.phoneOkImage.setVisibility(View.GONE);
		activity.phoneErrorImage.setVisibility(View.GONE);
		activity.phoneRemindText.setVisibility(View.GONE);
	}
}
