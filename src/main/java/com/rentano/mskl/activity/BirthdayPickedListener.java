/*
 * Turns a picked birth date into an age shown on PersonalActivity, using only the year; the picked
 * month and day do not affect the result.
 */
package com.rentano.mskl.activity;

import cn.qqtheme.framework.picker.DatePicker;

import java.util.Calendar;

class BirthdayPickedListener implements DatePicker.OnYearMonthDayPickListener {

    final PersonalActivity activity;

    BirthdayPickedListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDatePicked(String year, String month, String day) {
        // Subtracts the picked year from the current calendar year. Integer.parseInt throws
        // NumberFormatException if the year string is not numeric.
        int age = Calendar.getInstance().get(Calendar.YEAR)
                - Integer.parseInt(year);
        activity.ageView.setText(age + "");
    }
}
