package com.rentano.mskl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 只在纵向滑动时拦截触摸事件的ScrollView
 */
public class CustomScrollView extends ScrollView {

	private GestureDetector mGestureDetector;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Create a new detector and feed it our OnGestureListener.
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
		// A length of 0 turns off edge fading.
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts only when ScrollView would and the gesture is more vertical than horizontal,
		// so horizontal swipes reach the children. Because && short-circuits, the detector sees
		// only events for which super returned true.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}

	// Return true if we're scrolling in the y direction
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			float absDistanceX = Math.abs(distanceX);
			float absDistanceY = Math.abs(distanceY);

			// swipe vertical?
			if (absDistanceY > absDistanceX) {
				return true;
			} else { // swipe horizontal?
				return false;
			}
		}
	}
}
