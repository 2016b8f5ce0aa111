/*
 * Stand-in for ConvenientBanner's looping pager (com.bigkoo.convenientbanner.view), which no
 * registry serves. It works with the tree's looping adapter CBPageAdapter and
 * reports a tap (a touch that doesn't move) with the data position.
 */
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

public class CBLoopViewPager extends ViewPager {

    public OnItemClickListener onItemClickListener;
    private float downX;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    /** The first page of the data in the middle of the loop, so that it turns both ways. */
    public int getFristItem() {
        CBPageAdapter<?> adapter = (CBPageAdapter<?>) getAdapter();
        int half = adapter.getCount() / 2;
        return adapter.getRealCount() == 0 ? 0 : half - half % adapter.getRealCount();
    }

    /** The page before the first one: the last of the data. */
    public int getLastItem() {
        return Math.max(0, getFristItem() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && onItemClickListener != null
                && Math.abs(ev.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            onItemClickListener.onItemClick(((CBPageAdapter<?>) getAdapter()).getRealPosition(getCurrentItem()));
        }
        return super.onTouchEvent(ev);
    }
}
