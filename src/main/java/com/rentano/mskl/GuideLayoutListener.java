/*
 * Measures, once, the pixel gap between the first two dots after layout and stores it in the
 * activity's pointSpacing for the page listener.
 */
package com.rentano.mskl;

import android.view.ViewTreeObserver;

class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final GuideActivity activity;

	GuideLayoutListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// The listener removes itself first, so the measurement runs only on the first layout pass
		// and not on every later one.
		activity.redPoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int left0 = activity.pointContainer.getChildAt(0).getLeft();
		int left1 = activity.pointContainer.getChildAt(1).getLeft();
		activity.pointSpacing = left1 - left0;
		System.out.println("圆点距离:" + activity.pointSpacing);
	}

}
