/*
 * Answers calendar questions for a month grid: whether a year is a leap year, how many days a
 * month has, and which weekday the month's first day falls on. getDaysInMonth takes its leap flag
 * from isLeapYear, and both getters also keep their last result in a field.
 */
package com.rentano.mskl.adapter;

import java.util.Calendar;

public class CalendarHelper {
    private int daysInMonth = 0;
    private int firstWeekday = 0;

    public boolean isLeapYear(int year) {
        // A century year is leap only when divisible by 400, so 2000 returns true while 1900 falls
        // through to false.
        if (year % 100 == 0 && year % 400 == 0) {
            return true;
        } else if (year % 100 != 0 && year % 4 == 0) {
            return true;
        }
        return false;
    }

    public int getDaysInMonth(boolean isLeapYear, int month) {
        // A month outside 1 to 12 matches no case and returns whatever daysInMonth last held, 0 on
        // a fresh instance.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            case 2:
                if (isLeapYear) {
                    daysInMonth = 29;
                } else {
                    daysInMonth = 28;
                }
        }
        return daysInMonth;
    }

    public int getFirstWeekday(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 becomes 0.
        cal.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this yields 0 for Sunday
        // through 6 for Saturday.
        firstWeekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return firstWeekday;
    }
}
