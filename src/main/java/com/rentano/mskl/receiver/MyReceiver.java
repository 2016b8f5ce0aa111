/*
 * Runs when a medication alarm goes off. It arms repeating alarms again one interval ahead, then
 * copies the dose details from the alarm intent into a new RemindActivity intent. It hands that
 * intent to NotificationHelper to show the reminder.
 */
package com.rentano.mskl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rentano.mskl.activity.RemindActivity;
import com.rentano.mskl.util.AlarmScheduler;
import com.rentano.mskl.util.NotificationHelper;

/**
 * 服药闹钟BroadcastReceiver
 */
public class  MyReceiver extends BroadcastReceiver {

    public MyReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long intervalMillis = intent.getLongExtra("intervalMillis", 0);
        // An interval of 0, which is also the default when the extra is absent, marks a one-shot
        // alarm that is not armed again. Example: an interval of 86400000 handled at 08:00
        // schedules the next alarm for 08:00 the following day, measured from now rather than from
        // the original alarm time.
        if (intervalMillis != 0) { // 重复闹钟需要累加闹钟时间
            long firstTime = System.currentTimeMillis() + intervalMillis;
            AlarmScheduler.scheduleRepeating(context, firstTime, intent);
        }

        String treatPlanId = intent.getStringExtra("treatPlanId");
        String msklTreatlogId = intent.getStringExtra("msklTreatlogId");
        String drugname = intent.getStringExtra("drugname");
        String normalName = intent.getStringExtra("normalName");
        String  mediniceInit= intent.getStringExtra("mediniceInit");
        String time = intent.getStringExtra("time");
        String count = intent.getStringExtra("count");

        Intent alarmIntent = new Intent(context, RemindActivity.class);
        // NEW_TASK is needed when an activity intent is launched from a non-activity context such
        // as this receiver.
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //判断服药状态
        String takenStatus = intent.getStringExtra("takenStatus");
        alarmIntent.putExtra("takenStatus",takenStatus);
        alarmIntent.putExtra("treatPlanId", treatPlanId);
        alarmIntent.putExtra("msklTreatlogId", msklTreatlogId);
        alarmIntent.putExtra("drugname", drugname);
        alarmIntent.putExtra("normalName", normalName);
        alarmIntent.putExtra("mediniceInit",mediniceInit );
        alarmIntent.putExtra("time",time);
        alarmIntent.putExtra("count",count);
        NotificationHelper.showOrCancelReminder(context, true, alarmIntent);

    }
}
