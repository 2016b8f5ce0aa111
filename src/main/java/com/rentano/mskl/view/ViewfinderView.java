/*
 * Paints the scanner overlay on each draw from the framing rectangle that CameraManager reports;
 * with no CameraManager instance it draws nothing. drawViewfinder only requests a redraw.
 */
package com.rentano.mskl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.rentano.mskl.image.CameraManager;

/**
 * The scanner's overlay: the screen darkened around the framing square, with a red line across
 * its middle.
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		CameraManager cameraManager = CameraManager.getInstance();
		if (cameraManager == null) {
			return;
		}
		Rect frame = cameraManager.getFramingRect();
		int width = getWidth();
		int height = getHeight();
		// Translucent black (alpha 0x60) fills four bands: above, left of, right of and below the
		// frame. The right and lower bands start one pixel past right and bottom, which leaves
		// those edges clear.
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);
		paint.setColor(0xFFFF0000);
		// A frame with top 100 and height 200 gives a middle of 200, so the opaque red line spans
		// y 199 to 202, inset 2 px on the left and 1 px on the right.
		int middle = frame.height() / 2 + frame.top;
		canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);
	}

	public void drawViewfinder() {
		invalidate();
	}
}
