/*
 * Reacts to day selection in the fragment's date pager. It clamps the page into the allowed range
 * and builds a yyyy-MM-dd string from the parallel year, month and day lists. It then toggles the
 * add-plan and back-to-today buttons by comparing that date with now. Finally it loads the day's
 * data when a token exists, or else shows the no-plan view with a login-only add button.
 */
package com.rentano.mskl.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.rentano.mskl.util.DateHelper;
import com.rentano.mskl.util.StringUtils;

import java.util.Date;

class PlanPageChangeListener implements ViewPager.OnPageChangeListener{
    final HomeFragment owner;

    PlanPageChangeListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The plan list is cleared before clamping, so it is also emptied on the call that only
        // redirects.
        owner.treatPlans.clear();
        System.out.println("位置：" + position);
        // Pages below 3 or above 32 are pushed back to 3 or 32; that page's own call loads its day.
        if (position < 3) {
            owner.datePager.setCurrentItem(3);
            return;
        } else if (position > 32) {
            owner.datePager.setCurrentItem(32);
            return;
        }
        String year = owner.yearList.get(position);
        String month = owner.monthList.get(position);
        String day = owner.dayList.get(position);
        String mm;
        // Single-digit parts get a leading zero; month 3 and day 7 become 03 and 07.
        if (Integer.parseInt(month) < 10) {
            mm = "0" + month;
        } else {
            mm = month;
        }
        String dd;
        if (Integer.parseInt(day) < 10) {
            dd = "0" + day;
        } else {
            dd = day;
        }
        owner.selectedDate = year + "-" + mm + "-" + dd;

        owner.startDate = DateHelper.parseDefaultDate(owner.selectedDate);
        owner.endDate = new Date();
        // A future day shows the add button and a past day hides it; the today check below shows
        // it again for the current day.
        if (owner.startDate.after(owner.endDate)) {
            owner.addPlanButton.setVisibility(View.VISIBLE);
        } else {
            owner.addPlanButton.setVisibility(View.GONE);
        }
        // A match with today's formatted date shows add and hides back-to-today; any other day
        // shows back-to-today.
        if (owner.selectedDate.equals(owner.dateFormat.format(owner.endDate))) {
            owner.addPlanButton.setVisibility(View.VISIBLE);
            owner.backTodayButton.setVisibility(View.GONE);
        } else {
            owner.backTodayButton.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmptyOrNull(owner.token)) {
            // 请求
            owner.loadTreatLog(owner.token, owner.selectedDate);

            // 请求某一天的的记录
            owner.loadDayRecord(owner.token, owner.selectedDate);
        } else {
            // 请登录
            owner.noPlanLayout.setVisibility(View.VISIBLE);
            owner.planListView.setVisibility(View.GONE);
            // 未登录时点击添加按钮 则   [直接去登陆页面]
            owner.addPlanButton.setOnClickListener(new PendingLoginClickListener(this));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
