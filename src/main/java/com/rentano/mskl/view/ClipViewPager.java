/*
 * On each finger lift it finds which child page lies under the touch in screen coordinates and, if
 * that page is not the current item, makes it current. It then passes the event to ViewPager as
 * usual.
 */
package com.rentano.mskl.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 点击屏幕上可见的子页面时切换到该页面的ViewPager
 */
public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View view = viewOfClickOnScreen(ev);
            if (view != null) {
                // The child's index in the view group is used as the adapter position, so children
                // must be laid out in item order for this to pick the right page.
                int idx = indexOfChild(view);
                if (getCurrentItem() != idx) {
                    setCurrentItem(indexOfChild(view));
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private View viewOfClickOnScreen(MotionEvent ev) {
        int count = getChildCount();
        View pointedView = null;
        int[] location = new int[2];
        // The first child whose bounds strictly contain the point wins; a touch exactly on an edge
        // or outside every child yields null. Example: a child at screen x 100 with width 300
        // matches raw x values above 100 and below 400.
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            v.getLocationOnScreen(location);
            int minX = location[0];
            // Screen coordinates on both sides, as the event may come from the pager or its parent.
            int minY = location[1];

            int maxX = location[0] + v.getWidth();
            int maxY = location[1] + v.getHeight();

            float x = ev.getRawX();
            float y = ev.getRawY();
            if (x > minX && x < maxX && y > minY && y < maxY) {
                pointedView = v;
                break;
            }
        }
        return pointedView;
    }
}
