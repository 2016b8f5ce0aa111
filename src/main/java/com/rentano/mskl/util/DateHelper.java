/*
 * Static date helpers, built on DateUtils, that convert between strings, Dates and Calendars using
 * SimpleDateFormat patterns. Parsing goes through parseDate, which returns null on failure.
 * formatTimeOfDay and formatDayOnly both build on parseDate, so bad input reaches them as null.
 */
package com.rentano.mskl.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper extends DateUtils {

	/**
	 * 未满10要加0
	 */
	public static String padZero(int value) {
		// Example: 7 gives "07" and 12 gives "12".
		if (value < 10) {
			return "0" + value;
		} else {
			return value + "";
		}
	}

	/**
	 * 字符串转成日期
	 */
	public static Date parseDate(String datestr, String parsePattern) {
		try {
			SimpleDateFormat inputFormat = new SimpleDateFormat(
					parsePattern);
			return inputFormat.parse(datestr);
		} catch (Exception e) {}
		// Any parse failure, including a null string or an invalid pattern, ends here with null.
		return null;
	}

	/**
	 * 这种格式的日期字符串 2015-01-14
	 */
	public static Date parseDefaultDate(String datestr) {
		return parseDate(datestr, "yyyy-MM-dd");
	}
	
	/**
	 * "yyyy/MM/dd"
	 */
	public static String formatTimestamp(String longtimestamp) {
		// The input is epoch milliseconds as text; non-numeric text throws NumberFormatException.
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(longtimestamp)));
	}
	
	/**
	 * 格式化日期
	 */
	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy/MM/dd").format(date);
	}

	/**
	 * 根据时间求出一天中的时和分
	 * @param datestr "yyyy-MM-dd HH:mm:ss"
	 */
	public static String formatTimeOfDay(String datestr,int lastminute) {
		Date date = parseDate(datestr, "yyyy-MM-dd HH:mm:ss");
		// An unparseable datestr leaves date null, so this line throws NullPointerException.
		long dd=date.getTime();
		// 提前lastminute毫秒
		if (lastminute!=0) {
			// Subtracts lastminute in milliseconds: "2015-01-14 08:30:00" with 600000 gives
			// "08:20".
			dd=dd-lastminute;
		}
		date=new Date(dd);
		return new SimpleDateFormat("HH:mm").format(date);
	}
	
	/**
	 * 根据时间求出年月日
	 * @param datestr "yyyy-MM-dd HH:mm:ss"
	 */
	public static String formatDayOnly(String datestr) {
		
		Date date = parseDate(datestr, "yyyy-MM-dd HH:mm:ss");
		// Like formatTimeOfDay, it throws NullPointerException when datestr does not parse.
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
	
	
	public static String formatCalendar(Calendar c,String parsePattern) {
		
		// A null Calendar yields an empty string instead of an exception.
		if (c != null) {
			return new SimpleDateFormat(parsePattern).format(c.getTime());
		}else {
			return "";
		}
	}
}
