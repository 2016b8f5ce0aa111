/*
 * Handles a date picked for the plan and clamps it to a start date fixed at construction. A date
 * earlier than the start shows the start date instead; any other date is shown as year/month/day.
 */
package com.rentano.mskl.activity;

import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import java.util.Date;

import com.rentano.mskl.util.DateHelper;

class TakeMedicineDatePickListener implements DatePicker.OnYearMonthDayPickListener {

    final TakeMedicinePlanDetailActivity activity;

    final int startYear;
    final int startMonth;
    final int startDay;

    final TextView textView;

    TakeMedicineDatePickListener(TakeMedicinePlanDetailActivity activity, int startYear, int startMonth, int startDay, TextView textView) {
        this.activity = activity;
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.textView = textView;
    }

    @Override
    public void onDatePicked(String year, String month, String day) {
        Date selectDate = DateHelper.parseDefaultDate(year + "-" + month + "-" + day);
        // Both dates are built from year-month-day strings and parsed the same way, so the pick
        // and the start can be compared directly.
        Date startDate = DateHelper.parseDefaultDate(startYear + "-" + startMonth + "-" + startDay);
        // A pick on the start day itself is not before it, so it is shown as picked.
        if (selectDate.before(startDate)) {
            textView.setText(DateHelper.formatDate(startDate));
        } else {
            textView.setText(year + "/" + month + "/" + day);
        }
    }
}
