/*
 * Builds a themed dialog and sets its content from a layout id inside the constructor, so it is
 * ready to show once constructed.
 */
package com.rentano.mskl.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog showing the given layout in the given theme.
 */
public class CustomLayoutDialog extends Dialog {

	public CustomLayoutDialog(Context context, int themeResId, int layoutResId) {
		super(context, themeResId);
		setContentView(layoutResId);
	}
}
