/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: pages
 * through its data with the tree's looping adapter CBPageAdapter, shows a dot per page with the two
 * indicator drawables, turns to the next page every N ms once started, and reports a click
 * with the data position.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final com.bigkoo.convenientbanner.view.CBLoopViewPager viewPager;
    private final LinearLayout dots;
    private com.bigkoo.convenientbanner.adapter.CBPageAdapter<T> adapter;
    private int[] indicators;
    private long turningTime;

    /**
     * Turning goes on while the banner is touched and stops only when the view is detached.
     * ConvenientBanner instead stops turning on a touch down and starts it again on release.
     */
    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new com.bigkoo.convenientbanner.view.CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        dotsParams.setMargins(0, 0, 20, 20);
        addView(dots, dotsParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    public ConvenientBanner<T> setPages(com.bigkoo.convenientbanner.holder.CBViewHolderCreator holderCreator, List<T> data) {
        adapter = new com.bigkoo.convenientbanner.adapter.CBPageAdapter<>(holderCreator, data);
        adapter.setCanLoop(true);
        adapter.setViewPager(viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(viewPager.getFristItem(), false);
        if (indicators != null) setPageIndicator(indicators);
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] indicatorDrawables) {
        indicators = indicatorDrawables;
        dots.removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getRealCount(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            dots.addView(dot);
        }
        showDots();
        return this;
    }

    private void showDots() {
        if (adapter == null || indicators == null) return;
        int current = adapter.getRealPosition(viewPager.getCurrentItem());
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(indicators[i == current ? 1 : 0]);
        }
    }

    /**
     * The argument is ignored and the dots always go bottom centre. The enum here has only
     * CENTER_HORIZONTAL, while ConvenientBanner also has ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT.
     */
    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) dots.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dots.requestLayout();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(com.bigkoo.convenientbanner.listener.OnItemClickListener listener) {
        viewPager.onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        turningTime = autoTurningTime;
        removeCallbacks(turning);
        postDelayed(turning, autoTurningTime);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turning);
        super.onDetachedFromWindow();
    }
}
