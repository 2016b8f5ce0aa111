/*
 * Schedules and cancels broadcast alarms through AlarmManager. Each alarm is identified by an
 * integer id that serves as the PendingIntent request code. scheduleTreatAlarm packs one treatment
 * plan's details into an intent with action com.receiver.MyReceiver, computes the first firing
 * with computeNextTrigger, and registers it. cancelAlarm rebuilds a matching PendingIntent from
 * the same action and id to remove it. scheduleRepeating registers from an intent that already
 * carries the id and intervalMillis extras, such as one built by scheduleTreatAlarm.
 */
package com.rentano.mskl.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.rentano.mskl.domain.QueryTreatPlan;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmScheduler {
		
	/**
	 * 设置定闹
	 * @param context 请传入PendingIntent.getBroadcast(context, requestCode, intent, 0)中需要的参数context
	 * @param wakeupTime 唤醒时间（从1970年到现在的毫秒时间）
	 * @param intent 请传入PendingIntent.getBroadcast(context, requestCode, intent, 0)中需要的参数intent
	 */
	 public static void scheduleRepeating(Context context, long wakeupTime, Intent intent) {
			AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
			// The id extra becomes the request code, so alarms with different ids do not replace
			// each other; a missing id defaults to 0.
			int id=intent.getIntExtra("id", 0);
			
			 PendingIntent sender = PendingIntent.getBroadcast(context, id,
		                intent, 0);
			 // intervalMillis is narrowed to int; the weekly value 604800000 still fits within int
			 // range.
			 int period = (int) intent.getLongExtra("intervalMillis", 0);//毫秒
			// From API 19, setWindow treats period as the length of a delivery window starting at
			// wakeupTime, not as a repeat interval.
			if (android.os.Build.VERSION.SDK_INT>=19) {//SDK版本19表示安卓4.4版本
				am.setWindow(AlarmManager.RTC_WAKEUP, wakeupTime,  //设置闹铃
	                    period, sender);
			}else {
				am.setRepeating(AlarmManager.RTC_WAKEUP, wakeupTime,  
	                    period, sender);			}
		}
	 
	 /**
	  * 取消定闹
	  * @param id：需和设置定闹时的id一致
	  */
		 public static void cancelAlarm(Context context,int id) {
			 // PendingIntent matching ignores extras, so the same action plus the same request
			 // code id finds the alarm that scheduleTreatAlarm set.
			 Intent intent = new Intent(
		                "com.receiver.MyReceiver");
			PendingIntent sender = PendingIntent.getBroadcast(context, id, intent, 0);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
			alarmManager.cancel(sender);
		 }
		 
		 /**
		  * 重复设置定闹,每周，每天，一次性
		  * @param context App中任何模块都可以提供context。
		  * @param repeattype 0表示一次性，1表示每天，2表示每周
		  * @param id 定闹的编号，每个定闹独有
		  */
		public static void scheduleTreatAlarm(Context context, int repeattype, int year,
				int month, int day, int hour, int minute, int id, int weekday,
				ArrayList<QueryTreatPlan.TreatPlanData> data, int positionPlan) {
			AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
			
			Calendar calendar=Calendar.getInstance();
			// month is zero-based as in Calendar and seconds are set to 0; milliseconds keep the
			// current value.
			calendar.set(year,month,day, hour, minute,0);
			
			long intervaltime = 0;
			// Repeat type 0, or any unknown value, gives no interval; 1 gives 86400000 ms; 2 gives
			// 604800000 ms.
			if (repeattype == 0) {
				intervaltime = 0;
			}else if (repeattype == 1) {
				intervaltime = 24 * 3600 * 1000;// 间隔的毫秒
			} else if (repeattype == 2) {
				intervaltime = 24 * 3600 * 1000 * 7;// 间隔的毫秒
			} else {
				intervaltime = 0;
			}
			
			Intent intent = new Intent("com.receiver.MyReceiver");
			intent.putExtra("intervalMillis", intervaltime);
			intent.putExtra("id", id);
			// Every plan field is read from data at positionPlan, so positionPlan must be a valid
			// index.
			intent.putExtra("takenStatus", data.get(positionPlan).takenStatus);
			
			intent.putExtra("treatPlanId", data.get(positionPlan).treatPlanId);
			intent.putExtra("msklTreatlogId", data.get(positionPlan).msklTreatlogId);
			intent.putExtra("drugname", data.get(positionPlan).medicalName);
			intent.putExtra("normalName", data.get(positionPlan).normalName);
			intent.putExtra("mediniceInit", data.get(positionPlan).mediniceInit);
			
			// setAlarm must parse as yyyy-MM-dd HH:mm:ss; it becomes an HH:mm string with no lead
			// time subtracted.
			String timestring=DateHelper.formatTimeOfDay(data.get(positionPlan).setAlarm, 0);
			intent.putExtra("time", timestring);
			intent.putExtra("count", data.get(positionPlan).dose);
			
			// Using id as the request code is what lets cancelAlarm locate this alarm later.
			PendingIntent sender = PendingIntent.getBroadcast(context, id,
					intent, 0);
			
			// On API 19 and later, setExact schedules a single firing and the interval travels
			// only as the intervalMillis extra; earlier releases repeat using intervaltime.
			if (android.os.Build.VERSION.SDK_INT>=19) {//SDK版本19表示安卓4.4版本
				am.setExact(AlarmManager.RTC_WAKEUP, computeNextTrigger(weekday, calendar.getTimeInMillis()), sender);
				System.out.println("用setExact设置");
			}else {
				am.setRepeating(AlarmManager.RTC_WAKEUP, computeNextTrigger(weekday, calendar.getTimeInMillis()), intervaltime, sender);
				System.out.println("用setRepeating设置");
			}
		}
		
		/**
		 * 返回定闹的初次触发时间。
		 */
		private static long computeNextTrigger(int dayOfWeek,long selectedTime) {
			
			// dayOfWeek 0 means not tied to a weekday; 1 to 7 mean Monday to Sunday, matching the
			// dayNow mapping below.
			long nextTriggerTime = 0L;

			if (0 == dayOfWeek) {
				// Example: if 08:00 has already passed today, the first firing is 08:00 tomorrow.
				if (selectedTime>System.currentTimeMillis()) {
					nextTriggerTime=selectedTime;
				}else {
					nextTriggerTime=selectedTime+24*3600*1000;
				}
			}
			// 周设定
			else {
				// Calendar numbers Sunday as 1, so today's weekday is remapped to the scale
				// Monday=1 through Sunday=7.
				int dayNow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
				if (Calendar.SUNDAY == dayNow) {
					dayNow = 7;
				} else if (Calendar.MONDAY == dayNow) {
					dayNow = 1;
				} else if (Calendar.TUESDAY == dayNow) {
					dayNow = 2;
				} else if (Calendar.WEDNESDAY == dayNow) {
					dayNow = 3;
				} else if (Calendar.THURSDAY == dayNow) {
					dayNow = 4;
				} else if (Calendar.FRIDAY == dayNow) {
					dayNow = 5;
				} else if (Calendar.SATURDAY == dayNow) {
					dayNow = 6;
				} else
					;

				// On the same weekday, selectedTime is kept if still in the future; otherwise it
				// moves one week ahead.
				if (dayOfWeek==dayNow) {
					if (selectedTime>System.currentTimeMillis()) {
						nextTriggerTime=selectedTime;
					}else {
						nextTriggerTime = selectedTime + 7 * 24 * 3600 * 1000;
					}
				} else if (dayOfWeek > dayNow) {
					// Example: today Wednesday (3) and target Friday (5) add 2 days to
					// selectedTime.
					int day = dayOfWeek - dayNow;
					nextTriggerTime = selectedTime + day * 24 * 3600 * 1000;
				} else if (dayOfWeek < dayNow) {
					// Example: today Friday (5) and target Monday (1) give 1 - 5 + 7 = 3 days
					// ahead.
					int day = dayOfWeek - dayNow + 7;
					nextTriggerTime = selectedTime + day * 24 * 3600 * 1000;
				}
			}

			// The day offsets are measured from today's weekday but added to selectedTime, so they
			// assume selectedTime falls on today's date.
			return nextTriggerTime;
		}
}
