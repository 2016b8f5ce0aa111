/*
 * Drives the report tab and the Me tab's screens end to end under Robolectric, against the test
 * server inherited from AppTestBase. Each test signs in or seeds data through Accounts, opens a
 * screen, clicks its views, then checks texts, colors, started intents and toasts. Server answers
 * arrive asynchronously, so checks that depend on them sit behind Host.waitFor. Checks made at
 * once test what a screen takes from its local cache or from intent extras. A started screen is
 * checked by its intent and then opened on its own, so each screen is exercised in isolation.
 */
package com.rentano.mskl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rentano.mskl.activity.AboutActivity;
import com.rentano.mskl.activity.AddGuardianActivity;
import com.rentano.mskl.activity.AdviceActivity;
import com.rentano.mskl.activity.GuardianActivity;
import com.rentano.mskl.activity.ModifyLoginPwActivity;
import com.rentano.mskl.activity.MoodRecordActivity;
import com.rentano.mskl.activity.MyAccountActivity;
import com.rentano.mskl.activity.MyMedicalRecordActivity;
import com.rentano.mskl.activity.PersonalActivity;
import com.rentano.mskl.activity.RemindActivity;
import com.rentano.mskl.activity.ReportDetailActivity;
import com.rentano.mskl.activity.SettingActivity;
import com.rentano.mskl.login.LoginActivity;
import com.rentano.mskl.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import mskl.start.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report tab and the Me tab's screens. */
public class ReportAndMeTest extends AppTestBase {

    /**
     * The application context shared by all tests: preferences are read through it and the intents
     * for opened screens are built on it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Picks a wheel's entry by the name it shows. */
    private static void choose(NumberPicker wheel, String name) {
        // The wheel's value serves as the index into its displayed names, which holds because
        // AddressPicker's fill sets every wheel's minimum to 0. A name that is not shown gives
        // indexOf -1, so names must match the wheel's entries exactly. setValue fires no
        // OnValueChangeListener, hence the reflective call to the private notifyChange with an old
        // value of 0, which the stub's listeners ignore.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(name));
        // The wheels below follow the one changed, as a user's turn of it does.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(wheel, "notifyChange",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 0),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, wheel.getValue()));
    }

    /**
     * Covers today's calendar cell, yesterday's detail list and the state click that depends on a
     * dose's taken status, then reopens the detail to see it fill from its cache.
     */
    @Test
    public void theReportShowsTheMonthsDaysAndADaysDosesFromItsCacheThenTheServer() throws Exception {
        // The token returned here is what savePlan sends to the server for both plans.
        String token = Accounts.signIn(server, app);
        // Yesterday's dose is missed at any hour; today's plan ends today.
        Accounts.savePlan(token, "二甲双胍片", Accounts.day(-1), Accounts.day(-1), "00:00");
        Accounts.savePlan(token, "阿莫西林胶囊", Accounts.day(0), Accounts.day(0), "23:59");
        // Tab 1 of the tab layout is the report tab, whose calendar holds one row of seven cells
        // per week.
        MainActivity main = open(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(1).performClick();
        LinearLayout calendar = main.findViewById(R.id.ll_calendar);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The month is passed 1-based because Calendar.MONTH counts from 0; the result is used as
        // the number of cells before day 1.
        int first = new com.rentano.mskl.adapter.CalendarHelper().getFirstWeekday(
                Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1);
        // Today's cell index is the leading offset plus the day minus one. With an offset of 3 and
        // today the 10th, cell is 12, found in row 12 / 7 = 1 at column 12 % 7 = 5.
        int cell = first + today - 1;
        // The plan ends today: once the server answers, the day is marked to buy more.
        Host.waitFor(() -> ((ViewGroup) calendar.getChildAt(cell / 7)).getChildAt(cell % 7).getBackground() != null);
        // Read only after the wait, once the server's answer has colored the cell.
        TextView todayCell = (TextView) ((ViewGroup) calendar.getChildAt(cell / 7)).getChildAt(cell % 7);
        assertEquals(String.valueOf(today), todayCell.getText().toString());
        // The background is cast to ColorDrawable, so a cell colored any other way fails here with
        // a ClassCastException rather than a color mismatch.
        assertEquals(app.getResources().getColor(R.color.color_wait),
                ((android.graphics.drawable.ColorDrawable) todayCell.getBackground()).getColor());
        todayCell.performClick();
        // The click starts the day's detail with today's date, in the same format Accounts.day
        // gives.
        Intent day = nextStarted(main);
        assertEquals(Accounts.day(0), day.getStringExtra("date"));

        // Yesterday's detail is opened directly with the date extra the calendar would pass, so
        // only the missed plan is listed.
        Intent yesterday = new Intent(app, ReportDetailActivity.class).putExtra("date", Accounts.day(-1));
        ReportDetailActivity detail = open(ReportDetailActivity.class, yesterday);
        ListView list = detail.findViewById(R.id.lv_report);
        // The adapter is set only when the list arrives, so the wait checks both that it exists
        // and that it holds the single plan dated yesterday.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // Only the first five characters, the drug's name, are compared, so anything the row shows
        // after the name is ignored.
        assertEquals("二甲双胍片", ((TextView) row.findViewById(R.id.tv_drug_name)).getText().toString().substring(0, 5));
        // The dose was missed: its state opens the reminder to make it up.
        row.findViewById(R.id.tv_state).performClick();
        Intent remind = nextStarted(detail);
        assertEquals(RemindActivity.class.getName(), remind.getComponent().getClassName());
        // A missed dose hands takenStatus 3 to the reminder screen.
        assertEquals("3", remind.getStringExtra("takenStatus"));
        // The same row handed on to a waiting dose opens nothing.
        ((com.rentano.mskl.adapter.ReportAdapter) list.getAdapter()).getPlan(0).takenStatus = "1";
        // The old row is passed as convertView, so the same view is rebound to the changed plan
        // before its state is clicked.
        list.getAdapter().getView(0, row, list).findViewById(R.id.tv_state).performClick();
        // The reminder intent was already taken by nextStarted, so null here means this click
        // started nothing new.
        assertNull(shadowOf(detail).getNextStartedActivity());

        // The count is checked with no wait, so the row must come from what the first opening
        // cached, before any server answer.
        ReportDetailActivity again = open(ReportDetailActivity.class, yesterday);
        ListView cached = again.findViewById(R.id.lv_report);
        assertEquals(1, cached.getAdapter().getCount());
    }

    /**
     * Runs signed out first, then signs in and calls comeBack on the same activity, after which
     * the nickname set on the server must appear.
     */
    @Test
    public void theMeTabAsksForLoginOrShowsTheUserAndEntries() throws Exception {
        MainActivity main = open(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(2).performClick();
        Host.pass(0);
        // Signed out, the Me tab shows its login panel, whose button opens LoginActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
        main.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        String token = Accounts.signIn(server, app);
        // The nickname is set on the server rather than in the app, so it can only reach the tab
        // through a fresh load; the photo is left empty.
        Accounts.post("/app-api/api/appuser/addOrUpdateUserExtInfo", "{\"token\":\"" + token + "\",\"nickName\":\"小王\",\"photo\":\"\"}");
        comeBack(main);
        Host.waitFor(() -> "小王".equals(text(main, R.id.tv_name)));
        // The phone line shows the mobile that signing in left in the preferences.
        assertEquals(PrefsUtils.getString(app, "mobile", null), text(main, R.id.tv_phone));
        // entries and screens pair up by index, so their orders must match; without a medical
        // record, the record entry leads to AuthenticationActivity.
        int[] entries = {R.id.ll_head, R.id.ll_account, R.id.ll_guardian, R.id.ll_mood, R.id.ll_setting, R.id.ll_medical_record};
        Class<?>[] screens = {PersonalActivity.class, MyAccountActivity.class, GuardianActivity.class, MoodRecordActivity.class,
                SettingActivity.class, com.rentano.mskl.activity.AuthenticationActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // nextStarted consumes each intent, so every click is checked against its own screen.
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }

        // With a medical record, the entry shows it: under review, then approved.
        Accounts.post("/app-api/api/uploadFile/case/" + token, "{\"file\":\"iVBORw0KGgo=\"}");
        comeBack(main);
        Host.pass(500);
        // The tab sees the uploaded record only after a reload, so the entry is clicked again
        // until it leads to MyMedicalRecordActivity rather than the authentication screen; each
        // click's intent is consumed by getNextStartedActivity.
        Host.waitFor(() -> {
            main.findViewById(R.id.ll_medical_record).performClick();
            Intent record = shadowOf(main).getNextStartedActivity();
            return record.getComponent().getClassName().equals(MyMedicalRecordActivity.class.getName());
        });
        // Opened with the status extra alone: 1 shows the reviewing title and image, while 2, with
        // the name and type extras, shows the approved record.
        MyMedicalRecordActivity reviewing = open(MyMedicalRecordActivity.class,
                new Intent(app, MyMedicalRecordActivity.class).putExtra("medRecordStatus", 1));
        assertEquals("病例审核", text(reviewing, R.id.tv_middle));
        assertEquals(View.VISIBLE, reviewing.findViewById(R.id.iv_checking).getVisibility());
        MyMedicalRecordActivity approved = open(MyMedicalRecordActivity.class, new Intent(app, MyMedicalRecordActivity.class)
                .putExtra("medRecordStatus", 2).putExtra("userRealName", "王小明").putExtra("medRecordType", "病例"));
        assertEquals("我的病例", text(approved, R.id.tv_middle));
        assertEquals("王小明", text(approved, R.id.tv_realname));
    }

    /**
     * Every field is edited through a dialog and saved with tv_keep, then checked in a reopened
     * screen and in the user info the server stores.
     */
    @Test
    public void personalInfoIsEditedWithDialogsPickersAndACroppedPhotoSavedAndShownAgain() throws Exception {
        String token = Accounts.signIn(server, app);
        PersonalActivity personal = open(PersonalActivity.class);
        // With a default of "", a missing mobile preference would let this wait pass on an empty
        // phone line; the check after reopening passes null as its default and so would catch
        // that.
        Host.waitFor(() -> PrefsUtils.getString(app, "mobile", "").equals(text(personal, R.id.tv_phone)));

        click(personal, R.id.ll_name);
        // getLatestDialog returns the dialog the last click opened, so each dialog is fetched
        // right after its click.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("老李");
        name.findViewById(R.id.tv_sure).performClick();
        click(personal, R.id.ll_email);
        Dialog email = ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.et_email)).setText("li@example.com");
        email.findViewById(R.id.tv_email_sure).performClick();
        click(personal, R.id.ll_sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman).performClick();
        click(personal, R.id.ll_age);
        Dialog age = ShadowDialog.getLatestDialog();
        // Age is picked as a birth year, and the screen shows the current year minus that year.
        wheels(age).get(0).setValue(1980);
        confirm(age);
        click(personal, R.id.ll_location);
        Dialog region = ShadowDialog.getLatestDialog();
        // The wheels are province, city and county, chosen in that order because each choice
        // refills the wheels after it: a city is among the names only once its province is set.
        List<NumberPicker> wheels = wheels(region);
        choose(wheels.get(0), "广东");
        choose(wheels.get(1), "深圳");
        choose(wheels.get(2), "南山区");
        confirm(region);
        assertEquals("老李", text(personal, R.id.tv_name));
        assertEquals("女", text(personal, R.id.tv_sex));
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1980), text(personal, R.id.tv_age));
        // The three names are shown joined with no separator.
        assertEquals("广东深圳南山区", text(personal, R.id.tv_location));

        // A photo from the gallery, cropped square.
        click(personal, R.id.ll_head);
        // pickAndCrop is given the dialog's gallery entry, and the head image must come back
        // square.
        pickAndCrop(personal, ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo));
        Bitmap head = ((BitmapDrawable) ((ImageView) personal.findViewById(R.id.iv_head)).getDrawable()).getBitmap();
        assertEquals(head.getWidth(), head.getHeight());
        // Then one from the camera, cropped square once it is taken.
        click(personal, R.id.ll_head);
        // The camera entry goes through the same square check, and this second photo is the one
        // that gets saved.
        shootAndCrop(personal, ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        head = ((BitmapDrawable) ((ImageView) personal.findViewById(R.id.iv_head)).getDrawable()).getBitmap();
        assertEquals(head.getWidth(), head.getHeight());

        click(personal, R.id.tv_keep);
        // The toast confirms the server accepted the save; only then is the screen reopened.
        waitForToast("修改成功");
        PersonalActivity again = open(PersonalActivity.class);
        // At once from the cache of the last load, then from the server.
        assertEquals(PrefsUtils.getString(app, "mobile", null), text(again, R.id.tv_phone));
        // The email arrives only with the server's answer, so the wait is on it; the name is then
        // checked with no further wait.
        Host.waitFor(() -> "li@example.com".equals(text(again, R.id.tv_email)));
        assertEquals("老李", text(again, R.id.tv_name));
        // The server's stored info is fetched directly to check the joined region and the photo
        // path.
        JsonObject saved = Accounts.post("/app-api/api/appuser/getUserInfo", "{\"token\":\"" + token + "\"}").getAsJsonObject("data");
        assertEquals("广东深圳南山区", saved.get("comeFrom").getAsString());
        // The photo is fetched from the server's /img path under the base URL in the mskl.server
        // system property, with no proxy. It must have the width of the last cropped head.
        Bitmap served = android.graphics.BitmapFactory.decodeStream(new java.net.URL(System.getProperty("mskl.server")
                + "/img" + saved.get("photo").getAsString()).openConnection(java.net.Proxy.NO_PROXY).getInputStream());
        assertEquals(head.getWidth(), served.getWidth());

        click(again, R.id.ll_revise_password);
        assertEquals(ModifyLoginPwActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        click(again, R.id.tv_exit);
        // Exiting needs the confirm button in the dialog; it clears the token from the preferences
        // and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_sure).performClick();
        waitForToast("退出成功");
        assertNull(PrefsUtils.getString(app, "token", null));
        assertTrue(again.isFinishing());
    }

    /**
     * Each row of tries holds the old password, the new one, the repeated one and the toast it
     * must produce. The successful change comes last because it finishes the screen and makes
     * secret1 stale.
     */
    @Test
    public void theLoginPasswordChangesOnlyWithTheRightOldOneAndALongEnoughRepeatedNewOne() throws Exception {
        String mobile = Accounts.newMobile();
        String token = Accounts.signUp(server, mobile, "secret1");
        // signUp only returns a token, so it is put into the preferences by hand for the screen to
        // send.
        PrefsUtils.setString(app, "token", token);
        ModifyLoginPwActivity modify = open(ModifyLoginPwActivity.class);
        // In order: a 3-character new password, two new ones that differ, a wrong old one, then a
        // valid change.
        String[][] tries = {{"secret1", "abc", "abc", "新密码要大于6位"}, {"secret1", "secret22", "secret23", "新密码输入不一致"},
                {"wrong-one", "secret22", "secret22", "原密码错误"}, {"secret1", "secret22", "secret22", "修改成功"}};
        for (String[] attempt : tries) {
            ((EditText) modify.findViewById(R.id.et_old_pw)).setText(attempt[0]);
            ((EditText) modify.findViewById(R.id.et_new_pw)).setText(attempt[1]);
            ((EditText) modify.findViewById(R.id.et_confirm_pw)).setText(attempt[2]);
            click(modify, R.id.btn_submit);
            waitForToast(attempt[3]);
        }
        // Only the successful try finishes the screen.
        assertTrue(modify.isFinishing());
        // Logging in through the server with the new password proves it was stored.
        assertTrue(Accounts.post("/app-api/api/appuser/login", "{\"mobile\":\"" + mobile + "\",\"password\":\"secret22\"}")
                .get("success").getAsBoolean());
    }

    /**
     * The screen shows its empty panel until a guardian exists, then the guardian's name and
     * mobile, and the empty panel again after deletion.
     */
    @Test
    public void aGuardianIsAddedWithTheirCodeShownAndDeleted() throws Exception {
        Accounts.signIn(server, app);
        GuardianActivity guardian = open(GuardianActivity.class);
        Host.waitFor(() -> guardian.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE);
        click(guardian, R.id.tv_add);
        assertEquals(AddGuardianActivity.class.getName(), nextStarted(guardian).getComponent().getClassName());

        // The add screen is opened on its own, not through the intent checked just before.
        AddGuardianActivity add = open(AddGuardianActivity.class);
        String mobile = Accounts.newMobile();
        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        ((Spinner) add.findViewById(R.id.spinner)).setSelection(2);
        ((EditText) add.findViewById(R.id.et_mobile)).setText(mobile);
        click(add, R.id.tv_getcode);
        // The server keeps sent codes in its store under "overseer:" plus the mobile, so the test
        // reads the code from there.
        Host.waitFor(() -> server.store.codes.get("overseer:" + mobile) != null);
        ((EditText) add.findViewById(R.id.et_validate)).setText(server.store.codes.get("overseer:" + mobile));
        click(add, R.id.btn_add);
        Host.waitFor(add::isFinishing);

        // comeBack lets the guardian screen load again, so it now lists the new guardian.
        comeBack(guardian);
        Host.waitFor(() -> guardian.findViewById(R.id.ll_guardian).getVisibility() == View.VISIBLE);
        assertEquals("李四", text(guardian, R.id.tv_guardian));
        assertEquals(mobile, text(guardian, R.id.tv_mobile));
        click(guardian, R.id.ll_delete);
        Host.waitFor(() -> guardian.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE);
    }

    /**
     * About and contact each start a screen carrying a title extra; advice counts the characters
     * left against a limit of 150.
     */
    @Test
    public void settingsOpenAboutContactAndAdviceWhichCountsAndSends() throws Exception {
        Accounts.signIn(server, app);
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.ll_about);
        Intent about = nextStarted(settings);
        assertEquals("关于", about.getStringExtra("title"));
        AboutActivity aboutPage = open(AboutActivity.class, about);
        // The about page hides the contact view.
        assertEquals(View.GONE, aboutPage.findViewById(R.id.contact).getVisibility());
        click(settings, R.id.ll_contact);
        assertEquals("联系我们", nextStarted(settings).getStringExtra("title"));
        click(settings, R.id.ll_advice);
        assertEquals(AdviceActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

        AdviceActivity advice = open(AdviceActivity.class);
        assertEquals("还可以输入150个字", text(advice, R.id.tv_text_count));
        EditText input = advice.findViewById(R.id.et_advice);
        // The phrase is 9 characters long, yet the counter drops by only 7, from 150 to 143, so it
        // does not count one unit per character.
        input.setText("提醒很准时good");
        assertEquals("还可以输入143个字", text(advice, R.id.tv_text_count));
        // Typing on past 150 characters: what goes over is dropped.
        for (int i = 0; i < 160; i++) {
            input.setSelection(input.getText().length());
            input.append("长");
        }
        // 143 single characters fit after the phrase's 7 units, so removing the phrase leaves 143,
        // and adding 7 gives 150; the other 17 appended are dropped.
        assertEquals(150, input.getText().toString().replace("提醒很准时good", "").length() + 7);
        assertEquals("还可以输入0个字", text(advice, R.id.tv_text_count));
        // tv_right sends the advice, and the screen finishes once it is sent.
        click(advice, R.id.tv_right);
        Host.waitFor(advice::isFinishing);
    }
}
