/*
 * Runs a swipeable intro made of four full-page images in a ViewPager, with a row of dots beneath
 * them and a red dot that slides over the row to follow the page. onCreate builds the pages and
 * dots before it attaches the adapter and the page listener. GuideLayoutListener measures the gap
 * between the first two dots after layout and stores it in pointSpacing. GuidePageChangeListener
 * multiplies that gap to place the red dot. The start button appears only on the last page; it
 * records that the intro was seen and opens the main screen.
 */
package com.rentano.mskl;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class GuideActivity extends Activity {
	/**
	 * Each entry yields one page and one dot, so its length sets both counts. GuideLayoutListener
	 * reads dots 0 and 1, so at least two entries are needed.
	 */
	private int[] guideImages = {R.drawable.guide_1, R.drawable.guide_2,R.drawable.guide_3, R.drawable.guide_4};
	private ViewPager viewPager;
	ImageView redPoint;// 小红点
	LinearLayout pointContainer;// 小圆点容器
	/**
	 * Despite the comment, this holds the page images, not the dots. The adapter hands out these
	 * same instances, and the list's size decides which page shows the start button.
	 */
	ArrayList<ImageView> pointViews;// 引导页图片集合
	TextView startButton;
	/**
	 * Distance in pixels from the left edge of one dot to the next. It stays 0 until
	 * GuideLayoutListener fills it, so before then the red dot stays on the first slot.
	 */
	int pointSpacing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		startButton = (TextView) findViewById(R.id.btn_start);
		pointContainer = (LinearLayout) findViewById(R.id.ll_container);
		redPoint = (ImageView) findViewById(R.id.iv_red_point);
		// Pages and dots must exist before the adapter is set, because getCount reads pointViews.
		initPoints();
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));

		// Measuring has to wait for a layout pass, because getLeft returns 0 until views are laid
		// out.
		redPoint.getViewTreeObserver().addOnGlobalLayoutListener(
				new GuideLayoutListener(this));

		startButton.setOnClickListener(new GuideStartClickListener(this));
	}

	private void initPoints() {
		pointViews = new ArrayList<ImageView>();
		for (int i = 0; i < guideImages.length; i++) {
			// 创建ImageView作为了viewPager的Item的内容
			ImageView guideImage = new ImageView(this);
			guideImage.setBackgroundResource(guideImages[i]);
			pointViews.add(guideImage);
			// 小圆点
			ImageView point = new ImageView(this);
			point.setImageResource(R.drawable.point_guide);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i > 0) {
				// Every dot after the first gets a 10 px gap, so pointSpacing ends up as one dot's
				// width plus 10.
				params.leftMargin = 10;// 让图片距离上一个控件左边移动10px;
			}
			point.setLayoutParams(params);
			// 添加到布局管理器中
			pointContainer.addView(point);
		}

	}

	/**
	 * Serves the prebuilt images instead of creating views. instantiateItem attaches the stored
	 * ImageView and returns that same object as the key, and isViewFromObject matches by identity.
	 * This lets each image be detached and attached again as the pager moves back and forth.
	 */
	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pointViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = pointViews.get(position);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}
