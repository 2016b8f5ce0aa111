/*
 * Keeps the guide indicators in step with paging: the start button shows only on the last page,
 * and the red dot slides by whole pages plus the fraction scrolled.
 */
package com.rentano.mskl;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// With four pages, only position 3 shows the button. INVISIBLE keeps the button's space in
		// the layout.
		if (position == activity.pointViews.size() - 1) {
			activity.startButton.setVisibility(View.VISIBLE);
		} else
			activity.startButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		System.out.println("当前位置:" + position + ";移动偏移百分比:"
				+ positionOffset);

		// 两个点之间的即时距离
		int leftPx = (int) (activity.pointSpacing * positionOffset);
		// 两个点之间的大距离
		int spacePx = position * activity.pointSpacing;

		// Example: with pointSpacing 30, scrolling halfway from page 1 (offset 0.5) gives 15 + 30
		// = 45 px, midway between the second and third dots.
		int leftMargin = leftPx + spacePx;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.redPoint
				.getLayoutParams();

		params.leftMargin = leftMargin;// 决定红点距离父控件左边移动的距离

		// Setting the params back requests a new layout, which makes the margin change visible.
		activity.redPoint.setLayoutParams(params);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
