/*
 * Forwards every touch event it receives to the fragment's datePager and returns whatever that
 * dispatch reports as handled.
 */
package com.rentano.mskl.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 把触摸传递到 ViewPager 上
 */
class PagerTouchListener implements View.OnTouchListener{

    final HomeFragment owner;

    PagerTouchListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return owner.datePager.dispatchTouchEvent(event);
    }
}
