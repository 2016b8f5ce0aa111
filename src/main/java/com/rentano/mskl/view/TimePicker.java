/*
 * Builds a time dialog in code on each show(): a colored top line, then a row of two NumberPicker
 * wheels. The hour wheel runs 0–23 and the minute wheel 0–59, both starting at the current time.
 * The setters only store values, so they must be called before show(), which reads them while
 * building. Changing them later leaves an open dialog as it was. Only OK calls the listener, with
 * zero-padded strings; cancel just closes the dialog.
 */
package com.rentano.mskl.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A 24-hour time picker dialog: hour and minute wheels; OK gives both as two digits.
 */
public class TimePicker {

	public interface OnTimePickListener {
		void onTimePicked(String hour, String minute);
	}

	private final Activity activity;
	private int cancelTextColor;
	private int submitTextColor;
	private int topLineColor;
	private String titleText;
	private OnTimePickListener listener;

	public TimePicker(Activity activity, int mode) {
		this.activity = activity;
	}

	public void setCancelTextColor(int color) {
		cancelTextColor = color;
	}

	public void setSubmitTextColor(int color) {
		submitTextColor = color;
	}

	public void setTitleText(String title) {
		titleText = title;
	}

	public void setTopLineColor(int color) {
		topLineColor = color;
	}

	public void setOnTimePickListener(OnTimePickListener listener) {
		this.listener = listener;
	}

	/**
	 * Each wheel takes an equal share of the row (width 0, weight 1) and shows values padded to
	 * two digits, so 7 appears as 07.
	 */
	private NumberPicker wheel(LinearLayout row, int max, int value) {
		NumberPicker wheel = new NumberPicker(activity);
		wheel.setMinValue(0);
		wheel.setMaxValue(max);
		wheel.setValue(value);
		wheel.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return String.format("%02d", value);
			}
		});
		// Blocking descendant focus keeps the wheel's inner text field from taking focus, so
		// tapping a wheel does not open the keyboard.
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	public void show() {
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		View line = new View(activity);
		line.setBackgroundColor(topLineColor);
		content.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		LinearLayout row = new LinearLayout(activity);
		content.addView(row);
		Calendar now = Calendar.getInstance();
		final NumberPicker hour = wheel(row, 23, now.get(Calendar.HOUR_OF_DAY));
		final NumberPicker minute = wheel(row, 59, now.get(Calendar.MINUTE));
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(titleText)
				.setView(content)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							// At 9:05 this passes "09" and "05".
							listener.onTimePicked(String.format("%02d", hour.getValue()), String.format("%02d", minute.getValue()));
						}
					}
				})
				.create();
		dialog.show();
		// The colors are set after show() because the dialog creates its buttons only then; before
		// that getButton returns null.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelTextColor);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitTextColor);
	}
}
