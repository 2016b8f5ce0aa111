/*
 * Parses the daily-report response, replaces the fragment's dailyReports with its data, and
 * rebuilds the date pager with a new CalendarPagerAdapter over the date lists and reports.
 */
package com.rentano.mskl.fragment;

import com.google.gson.Gson;
import com.rentano.mskl.adapter.CalendarPagerAdapter;
import com.rentano.mskl.domain.Report;
import com.rentano.mskl.api.TreatInfoLoader;

/**
 * 日报回调
 */
class ReportCallback implements TreatInfoLoader.TreatInfoListener{

    final HomeFragment owner;

    ReportCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        Report report =new Gson().fromJson(result,Report.class);
        // The reports are cleared even when the reply fails, but the pager is rebuilt only on
        // success.
        owner.dailyReports.clear();
        if(report.success){
            owner.dailyReports.addAll(report.data);
            owner.datePagerAdapter =new CalendarPagerAdapter(owner.activity, owner.screenWidth,
                    owner.yearList,owner.monthList,owner.weekList,owner.dayList,owner.dailyReports);

            owner.datePager.setAdapter(owner.datePagerAdapter);
            owner.datePagerAdapter.notifyDataSetChanged();

            // The middle index is selected; 36 days gives page 18, the same rule
            // TodayPageClickListener uses.
            owner.datePager.setCurrentItem(owner.dayList.size()/2);
        }
    }
}
