/*
 * Caps the advice text at a weighted length of 150 as the user types, then refreshes the
 * activity's count hint.
 */
package com.rentano.mskl.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AdviceTextWatcher implements TextWatcher {

	private int selectionStart;
	private int selectionEnd;
	final AdviceActivity activity;
	AdviceTextWatcher(AdviceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	// 动态计算输入文字字数
	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.adviceInput.getSelectionStart();
		selectionEnd = activity.adviceInput.getSelectionEnd();
		// 最大限制为150，超出150后，光标前面的文字被删除
		activity.adviceInput.removeTextChangedListener(activity.textWatcher);
		// Each pass deletes from one character before the selection start up to the selection end
		// and moves both back by one, until countWeightedLength reports 150 or less.
		while (activity.countWeightedLength(s.toString()) > 150) {
			s.delete(selectionStart - 1, selectionEnd);
			selectionStart--;
			selectionEnd--;
		}
		activity.adviceInput.setText(s);
		activity.adviceInput
				.setSelection(selectionStart);
		activity.adviceInput.addTextChangedListener(activity.textWatcher);
		activity.updateCountHint();
	}
}
