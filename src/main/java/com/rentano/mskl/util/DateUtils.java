/*
 * Static helpers for the app context and strings, dp-to-pixel conversion, calendar fields and a
 * weekday label. getCurrentYear and getCurrentMonth reuse one shared Calendar set to GMT+8. The
 * methods that take a time build a fresh Calendar in the device's default zone, so the two groups
 * can disagree near midnight.
 */
package com.rentano.mskl.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.rentano.mskl.global.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class DateUtils {

	private static final Calendar calendar = Calendar.getInstance();

	public static Context getAppContext() {
		return BaseApplication.getAppContext();
	}

	public static String getString(int id) {
		return getAppContext().getResources().getString(id);
	}

	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating, which rounds half up for positive values: 3 dp at density
		// 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * scale + 0.5);
	}

	public static int getCurrentYear() {
		// The zone is set on every call because the calendar is shared, so the year is always read
		// in GMT+8.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		calendar.setTimeInMillis(System.currentTimeMillis());
		return calendar.get(Calendar.YEAR);
	}

	public static int getCurrentMonth() {
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Calendar.MONTH counts from 0, so January returns 1.
		return calendar.get(Calendar.MONTH) + 1;
	}

	public static int getDayOfMonth(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	public static int getYear(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return cal.get(Calendar.YEAR);
	}

	public static int getMonth(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return cal.get(Calendar.MONTH) + 1;
	}

	public static int getZeroBasedMonth(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		// Keeps Calendar's 0-based month: January gives 0 here, where getMonth gives 1.
		return cal.get(Calendar.MONTH);
	}

	public static String getChineseWeekday(String date) {
		String week = "周";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar mCalendar = Calendar.getInstance();
		try {
			// A null or unparsable date throws into the catch below and leaves the calendar at the
			// current moment, so the current weekday is returned.
			mCalendar.setTime(sdf.parse(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); exactly one branch appends its
		// character to the prefix.
		if (mCalendar.get(Calendar.DAY_OF_WEEK) == 1) {
			week += "日";
		}
		if (mCalendar.get(Calendar.DAY_OF_WEEK) == 2) {
			week += "一";
		}
		if (mCalendar.get(Calendar.DAY_OF_WEEK) == 3) {
			week += "二";
		}
		if (mCalendar.get(Calendar.DAY_OF_WEEK) == 4) {
			week += "三";
		}
		if (mCalendar.get(Calendar.DAY_OF_WEEK) == 5) {
			week += "四";
		}
		if (mCalendar.get(Calendar.DAY_OF_WEEK) == 6) {
			week += "五";
		}
		if (mCalendar.get(Calendar.DAY_OF_WEEK) == 7) {
			week += "六";
		}
		return week;
	}

	public static int getScreenWidth(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		// Fills the metrics from the activity's default display; the width is in pixels.
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

}
