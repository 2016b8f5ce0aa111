/*
 * Checks the reminder path from a scheduled dose alarm to the user's confirmation. Opening the
 * main screen schedules the alarm, firing it posts a notification whose tap opens the reminder
 * screen, and confirming there updates the dose on the server. A second test covers a missed dose
 * with a one-shot remind-later alarm. A third starts the alarm service from the boot broadcast and
 * checks that it follows the stored token. Each test reads dose state back with dose().
 */
package com.rentano.mskl;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.rentano.mskl.activity.RemindActivity;
import com.rentano.mskl.service.AlarmService;
import com.rentano.mskl.util.AlarmScheduler;
import com.rentano.mskl.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import mskl.start.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alarm, notification, reminder screen, boot. */
public class ReminderTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every test counts or fires alarms through this manager's shadow.
     */
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /**
     * Takes the first dose of the given day, which assumes the user has one plan with one time
     * that day.
     */
    private JsonObject dose(String token, String date) throws Exception {
        return Accounts.post("/service-api/api/treatLog/getTreatLogsByDate/" + date + "/" + token, "")
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void aDoseAlarmNotifiesAndTheReminderConfirmsTheDoseWithAMood() throws Exception {
        String token = Accounts.signIn(server, app);
        // A time still ahead today, so the plan's only dose gets a future alarm.
        String time = Accounts.laterToday();
        Accounts.savePlan(token, "硝苯地平控释片", Accounts.day(0), Accounts.day(0), time);
        // Opening the main screen schedules the day's alarms; the wait ends once exactly one is
        // set.
        open(MainActivity.class);
        Host.waitFor(() -> shadowOf(alarms).getScheduledAlarms().size() == 1);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().get(0);
        // Sending the PendingIntent directly stands in for the alarm going off.
        alarm.operation.send();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("用药时间到啦", shadowOf(notification).getContentTitle().toString());
        // The sound URI ends with the raw resource id, so this checks the ring tone without
        // resolving the URI.
        assertTrue(notification.sound.toString().endsWith("/" + R.raw.noti_ring));
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RemindActivity.class.getName(), tapped.getComponent().getClassName());

        RemindActivity remind = open(RemindActivity.class, tapped);
        assertEquals("硝苯地平控释片", text(remind, R.id.tv_drug_name));
        assertEquals(time, text(remind, R.id.tv_time));
        assertEquals("1.5片", text(remind, R.id.tv_count));
        ((RadioButton) remind.findViewById(R.id.rb_happy)).setChecked(true);
        EditText note = remind.findViewById(R.id.et_note);
        assertEquals("我的这颗心乐得快要盛不下蜜糖般的喜悦!", note.getText().toString());
        note.append("今天精神好");
        click(remind, R.id.btn_confirm);
        // The confirmation reaches the server asynchronously, so the test polls until takenStatus
        // becomes 2.
        Host.waitFor(() -> {
            try {
                return "2".equals(dose(token, Accounts.day(0)).get("takenStatus").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The day's report shows it taken, with the mood and the note.
        com.rentano.mskl.activity.ReportDetailActivity report = open(com.rentano.mskl.activity.ReportDetailActivity.class,
                new Intent(app, com.rentano.mskl.activity.ReportDetailActivity.class).putExtra("date", Accounts.day(0)));
        android.widget.ListView list = report.findViewById(R.id.lv_report);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("已服用", ((android.widget.TextView) row.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("很开心", ((android.widget.TextView) row.findViewById(R.id.tv_mood)).getText().toString());
        assertEquals("我的这颗心乐得快要盛不下蜜糖般的喜悦!今天精神好",
                ((android.widget.TextView) row.findViewById(R.id.tv_mood_say)).getText().toString());
    }

    @Test
    public void aMissedDoseIsMadeUpAndRemindLaterSetsAOneShotAlarmThatCanBeCancelled() throws Exception {
        String token = Accounts.signIn(server, app);
        Accounts.savePlan(token, "板蓝根颗粒", Accounts.day(-1), Accounts.day(-1), "08:00");
        JsonObject missed = dose(token, Accounts.day(-1));
        // takenStatus 3 marks the dose as missed, which switches the screen to its make-up title;
        // the other extras fill in the screen's fields.
        Intent intent = new Intent(app, RemindActivity.class).putExtra("takenStatus", "3")
                .putExtra("msklTreatlogId", missed.get("msklTreatlogId").getAsString()).putExtra("drugname", "板蓝根颗粒")
                .putExtra("time", "08:00").putExtra("count", "1.5").putExtra("mediniceInit", "片");
        RemindActivity remind = open(RemindActivity.class, intent);
        assertEquals("补服提醒", text(remind, R.id.tv_middle));

        click(remind, R.id.tv_later);
        Dialog later = ShadowDialog.getLatestDialog();
        ((RadioButton) later.findViewById(R.id.rb_30)).setChecked(true);
        // Read before the click, so the trigger should fall about 1800000 ms, 30 minutes, later;
        // the 5-second tolerance covers the time spent in between.
        long before = System.currentTimeMillis();
        later.findViewById(R.id.tv_ok).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(Math.abs(alarm.triggerAtTime - before - 1800_000L) < 5000);
        // The alarm reaches the receiver through this action string.
        assertEquals("com.receiver.MyReceiver", shadowOf(alarm.operation).getSavedIntent().getAction());
        // Cancelling with the dose id removes the one-shot alarm, which shows the alarm was set
        // under that id.
        AlarmScheduler.cancelAlarm(app, Integer.parseInt(missed.get("msklTreatlogId").getAsString()));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // A make-up confirmation sets takenStatus to 4 rather than 2.
        click(remind, R.id.btn_confirm);
        Host.waitFor(() -> {
            try {
                return "4".equals(dose(token, Accounts.day(-1)).get("takenStatus").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void bootStartsTheAlarmServiceThroughTheNativeHelperWhichSetsAndCancelsAlarms() throws Exception {
        String token = Accounts.signIn(server, app);
        Accounts.savePlan(token, "阿莫西林胶囊", Accounts.day(0), Accounts.day(0), Accounts.laterToday());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Lets the broadcast be delivered so its receiver can start the service.
        Host.pass(0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(new ComponentName(app, AlarmService.class), started.getComponent());

        // The service is built from the started intent and driven by hand; each startCommand gets
        // a new start id.
        ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class, started).create();
        service.startCommand(0, 1);
        Host.waitFor(() -> shadowOf(alarms).getScheduledAlarms().size() == 1);

        // With the token emptied, a start command clears every alarm; restoring the token sets the
        // dose alarm again.
        PrefsUtils.setString(app, "token", "");
        service.startCommand(0, 2);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        PrefsUtils.setString(app, "token", token);
        service.startCommand(0, 3);
        Host.waitFor(() -> shadowOf(alarms).getScheduledAlarms().size() == 1);
    }
}
