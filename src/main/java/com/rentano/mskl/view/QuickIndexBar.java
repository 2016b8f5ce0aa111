/*
 * Draws the 26 letters in equal vertical cells and maps a touch's y position to a cell. The
 * listener hears a letter only when the finger enters a new cell. Lifting or cancelling clears the
 * last cell, so the next touch reports again.
 */
package com.rentano.mskl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A–Z bar: touching or sliding over a letter reports it once.
 */
public class QuickIndexBar extends View {

	public interface OnTouchLetterListener {
		void onTouchLetter(String letter);
	}

	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchLetterListener listener;
	/**
	 * -1 means no cell is held; it stops a slide within one letter from reporting repeatedly.
	 */
	private int touchedIndex = -1;

	public QuickIndexBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		// 12 sp, converted to pixels with the user's font scale.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchLetterListener(OnTouchLetterListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			// The baseline sits at the cell's middle plus half the text size: with a height of 520
			// each cell is 20, so C (i 2) is drawn at 50 plus half the text size.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + cellHeight / 2 + paint.getTextSize() / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Scales y into cell indexes: y 130 on a 520-tall bar gives 6.5, truncated to 6,
				// which is G; readings outside 0..25, from a finger past either end, are skipped.
				int index = (int) (event.getY() / getHeight() * LETTERS.length);
				if (index >= 0 && index < LETTERS.length && index != touchedIndex) {
					touchedIndex = index;
					if (listener != null) {
						listener.onTouchLetter(LETTERS[index]);
					}
				}
				break;
			default:
				touchedIndex = -1;
				break;
		}
		// Always true, so the view keeps receiving the gesture's moves.
		return true;
	}
}
