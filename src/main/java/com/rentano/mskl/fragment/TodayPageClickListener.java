/*
 * Returns the date pager to its middle page, index dayList.size() / 2, the same page
 * ReportCallback selects after loading.
 */
package com.rentano.mskl.fragment;

import android.view.View;

class TodayPageClickListener implements View.OnClickListener{

    final HomeFragment owner;

    TodayPageClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 跳到 当天的位置
        owner.datePager.setCurrentItem(owner.dayList.size() / 2);
    }
}
