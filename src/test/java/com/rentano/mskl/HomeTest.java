/*
 * These tests drive the main screen's home tab and the pages it opens. They run against the server
 * given to Accounts, which signs users in and seeds medication plans. Each test opens an activity
 * through the base class's open, uses Host.waitFor to wait for asynchronous replies, and then
 * checks views, started intents, toasts, dialogs, preferences and scheduled alarms. home must come
 * first in a test, because it waits until the tab's views exist. waitForDoses then waits for a
 * given number of dose rows, and tap sends a real touch pair through the window so that the
 * pager's own gesture handling picks the target.
 */
package com.rentano.mskl;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.view.CBLoopViewPager;
import com.rentano.mskl.activity.AuthenticationActivity;
import com.rentano.mskl.activity.DoseDetailActivity;
import com.rentano.mskl.activity.HelpActivity;
import com.rentano.mskl.activity.MessageActivity;
import com.rentano.mskl.activity.PromotionInfoActivity;
import com.rentano.mskl.activity.RemindActivity;
import com.rentano.mskl.login.LoginActivity;
import com.rentano.mskl.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mskl.start.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab. */
public class HomeTest extends AppTestBase {

    /**
     * These formatters are shared by all tests. DAY compares a calendar day with Accounts.day(0),
     * and TIME builds the HH:mm dose times that plans are saved with and that the alarm time is
     * checked against. SimpleDateFormat is not thread-safe, and here it is only used in test
     * bodies.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat TIME = new SimpleDateFormat("HH:mm");

    /** The main screen on its home tab, once its requests have been answered. */
    private View home(MainActivity main) {
        // The lookup waits until the plan list has been inflated inside the content frame, so
        // callers can find home-tab views in the returned group without getting null.
        ViewGroup content = main.findViewById(R.id.fl_content);
        Host.waitFor(() -> content.findViewById(R.id.lv_plan) != null);
        return content;
    }

    private static void waitForDoses(View home, int count) {
        ListView list = home.findViewById(R.id.lv_plan);
        // Both the row count and the visibility are awaited, because the list stays gone while the
        // empty state shows. A count alone could be reached before the list is shown.
        Host.waitFor(() -> list.getAdapter().getCount() == count && list.getVisibility() == View.VISIBLE);
    }

    /** A finger's tap on the middle of a view, given to the window as the screen gives it. */
    private static void tap(android.app.Activity screen, View view) {
        // The tap point is the view's centre in screen coordinates. For example, a 60×80 view at
        // (100, 200) is tapped at (130, 240).
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // The events go to the decor view rather than straight to the target, so every parent on
        // the way, including the date pager, sees the same down and up that a finger would
        // produce. The up follows the down by 50 ms.
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int resource(ImageView view) {
        // The Robolectric shadow records which resource id the drawable was inflated from, so a
        // test can compare it with R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loggedOutTheHomeTabShowsTheEmptyStateAndAsksForLogin() {
        MainActivity main = open(MainActivity.class);
        View home = home(main);
        Host.pass(0);
        // With no user signed in, the streak title reads zero days, the no-plan panel replaces the
        // dose list, and both the login and add-plan buttons start LoginActivity.
        assertEquals("坚持服药0天", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_no_plan).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.lv_plan).getVisibility());
        home.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        home.findViewById(R.id.btn_add_plan).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theDayStripCountersDosesNoticeAndAlarmsComeFromThePlans() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This test uses two plans. The first runs from yesterday to tomorrow at a time one minute
        // ago, so today's dose is already due and yesterday's is missed. The second runs for today
        // only, at a time later today.
        String token = Accounts.signIn(server, app);
        String later = Accounts.laterToday();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.MINUTE, -1);
        // Just after midnight, a minute ago would fall on yesterday. For example, at 00:00:30 it
        // would give 23:59 of the day before, so the time falls back to now to keep the first
        // plan's dose on today.
        if (!DAY.format(due.getTime()).equals(Accounts.day(0))) {
            due = Calendar.getInstance();
        }
        Accounts.savePlan(token, "阿莫西林胶囊", Accounts.day(-1), Accounts.day(1), TIME.format(due.getTime()));
        Accounts.savePlan(token, "布洛芬缓释胶囊", Accounts.day(0), Accounts.day(0), later);

        MainActivity main = open(MainActivity.class);
        View home = home(main);
        TextView title = home.findViewById(R.id.tv_title);
        // Yesterday's untaken dose of the first plan counts as one missed day, while the streak
        // stays at zero. The notice names the second plan because that plan ends today.
        Host.waitFor(() -> "漏服1天".equals(((TextView) home.findViewById(R.id.tv_missed)).getText().toString()));
        assertEquals("坚持服药0天", title.getText().toString());
        waitForDoses(home, 2);
        TextView notice = home.findViewById(R.id.tv_hint);
        Host.waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertTrue(notice.getText().toString().startsWith("您的布洛芬缓释胶囊药物将于该日服完"));

        // Yesterday's dose was missed: the strip marks the day, and the dose opens the reminder as a make-up.
        ViewPager strip = home.findViewById(R.id.vp_date);
        // The strip opens at item 18, and the test treats child 17 as yesterday, 18 as today and
        // 19 as tomorrow.
        assertEquals(18, strip.getCurrentItem());
        View yesterday = strip.getChildAt(17);
        assertEquals(View.VISIBLE, yesterday.findViewById(R.id.iv_state_omit).getVisibility());
        assertEquals(View.VISIBLE, strip.getChildAt(18).findViewById(R.id.iv_state_buy).getVisibility());
        // A cell handed on to a day without doses shows no mark.
        com.rentano.mskl.view.RecyclingPagerAdapter cells = (com.rentano.mskl.view.RecyclingPagerAdapter) strip.getAdapter();
        // A fresh cell for position 17 carries the missed mark. Handing that same cell back as the
        // convert view for position 30 must hide the mark again, which shows that a recycled cell
        // is reset rather than keeping its old state.
        View cell = cells.getView(17, null, strip);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_state_omit).getVisibility());
        assertEquals(View.GONE, cells.getView(30, cell, strip).findViewById(R.id.iv_state_omit).getVisibility());
        // Tapping today's cell keeps it; tapping the cell on its left selects yesterday.
        tap(main, strip.getChildAt(18));
        assertEquals(18, strip.getCurrentItem());
        tap(main, yesterday);
        assertEquals(17, strip.getCurrentItem());
        waitForDoses(home, 1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_today).getVisibility());
        ListView list = home.findViewById(R.id.lv_plan);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent remind = nextStarted(main);
        assertEquals(RemindActivity.class.getName(), remind.getComponent().getClassName());
        // Opening yesterday's missed dose starts the reminder with takenStatus "3" and no
        // treatPlanId extra.
        assertEquals("3", remind.getStringExtra("takenStatus"));
        assertNull(remind.getStringExtra("treatPlanId"));

        // Tomorrow's dose is too early to take.
        strip.setCurrentItem(19);
        waitForDoses(home, 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("您的服药时间还没到，请稍后操作", ShadowToast.getTextOfLatestToast());

        // Back to today: the dose due a minute ago opens the reminder; the later one has its alarm set.
        home.findViewById(R.id.btn_today).performClick();
        assertEquals(18, strip.getCurrentItem());
        waitForDoses(home, 2);
        // Today's first row is the dose that fell due a minute ago. It opens the reminder with
        // takenStatus "1" and its drug name.
        list.performItemClick(list.getChildAt(0), 0, 0);
        remind = nextStarted(main);
        assertEquals("1", remind.getStringExtra("takenStatus"));
        assertEquals("阿莫西林胶囊", remind.getStringExtra("drugname"));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Exactly one alarm is scheduled, and its time matches the later dose, so the dose already
        // past gets no alarm.
        Host.waitFor(() -> shadowOf(alarms).getScheduledAlarms().size() == 1);
        long at = shadowOf(alarms).getScheduledAlarms().get(0).triggerAtTime;
        assertEquals(later, TIME.format(new Date(at)));

        // A dose taken opens its detail.
        Accounts.post("/app-api/api/treat/takeMedicine/" + token, "{\"msklTreatlogId\":\""
                + remind.getStringExtra("msklTreatlogId") + "\",\"takenMood\":\"4\",\"takenWords\":\"好\"}");
        // Moving to yesterday and back makes the tab load today's doses again. The wait continues
        // until the first row's status reads "2", and only then does a click open
        // DoseDetailActivity for the same log id.
        strip.setCurrentItem(17);
        waitForDoses(home, 1);
        home.findViewById(R.id.btn_today).performClick();
        Host.waitFor(() -> list.getAdapter().getCount() == 2 && "2".equals(((com.rentano.mskl.domain.QueryTreatPlan.TreatPlanData) list.getAdapter().getItem(0)).takenStatus));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = nextStarted(main);
        assertEquals(DoseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(remind.getStringExtra("msklTreatlogId"), detail.getStringExtra("msklTreatlogId"));
    }

    @Test
    public void aNewMessageChangesTheIconWhichOpensTheMessages() throws Exception {
        String token = Accounts.signIn(server, RuntimeEnvironment.getApplication());
        MainActivity main = open(MainActivity.class);
        ImageView icon = home(main).findViewById(R.id.iv_message);
        // The signed-in user first shows the plain message icon. After a plan is saved and the
        // activity comes back, the icon changes to home_message_new and opens MessageActivity.
        Host.waitFor(() -> resource(icon) == R.drawable.home_message);

        Accounts.savePlan(token, "板蓝根颗粒", Accounts.day(1), Accounts.day(2), "08:00");
        comeBack(main);
        Host.waitFor(() -> resource(icon) == R.drawable.home_message_new);
        icon.performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theImportantInfoPopupClosesForNowForGoodOrOpensHelp() {
        Context app = RuntimeEnvironment.getApplication();
        // Setting isShow before the activity opens makes the important-info dialog appear.
        PrefsUtils.setBoolean(app, "isShow", true);
        MainActivity main = open(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Choosing tv_know closes the dialog and clears isShow. neverShow is read with true as its
        // default, so it may simply be unset.
        dialog.findViewById(R.id.tv_know).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(PrefsUtils.getBoolean(app, "isShow", true));
        assertTrue(PrefsUtils.getBoolean(app, "neverShow", true));

        // isShow is set again and the activity is brought back to show the popup once more. This
        // time tv_never stores neverShow as false.
        PrefsUtils.setBoolean(app, "isShow", true);
        comeBack(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_never).performClick();
        assertFalse(PrefsUtils.getBoolean(app, "neverShow", true));

        PrefsUtils.setBoolean(app, "isShow", true);
        comeBack(main);
        // The third round checks that tv_help starts HelpActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_help).performClick();
        assertEquals(HelpActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void theBannerTurnsThroughThePromotionsAndATapOpensTheirDetailAndJoin() throws Exception {
        MainActivity main = open(MainActivity.class);
        ViewGroup banner = home(main).findViewById(R.id.banner);
        CBLoopViewPager pager = (CBLoopViewPager) banner.getChildAt(0);
        // The pager's adapter arrives with the promotion reply, so the test waits for it before
        // counting pages.
        Host.waitFor(() -> pager.getAdapter() != null);
        // The looping adapter reports 2 * 300 pages.
        assertEquals(2 * 300, pager.getAdapter().getCount());
        int first = pager.getCurrentItem();
        // Five seconds on the clock turn the banner forward by exactly one page.
        Host.pass(5000);
        assertEquals(first + 1, pager.getCurrentItem());

        // A tap on the second promotion.
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up at (10, 10) with no move count as a tap on the current page. That page is
        // the second promotion, whose id is 2.
        pager.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.onTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        Intent detail = nextStarted(main);
        assertEquals(PromotionInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("id", 0));

        PromotionInfoActivity promotion = open(PromotionInfoActivity.class, detail);
        // The detail page shows the "0/50" count, and its content line changes text once three
        // seconds have passed.
        Host.waitFor(() -> "0/50".equals(text(promotion, R.id.tv_number)));
        assertEquals("好友注册时填写您的邀请码", text(promotion, R.id.tv_content));
        Host.pass(3000);
        assertEquals("双方均可获得奖励", text(promotion, R.id.tv_content));

        // Joining while signed out shows a confirmation dialog, and confirming it starts
        // LoginActivity.
        click(promotion, R.id.btn_join);
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_sure).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(promotion).getComponent().getClassName());

        // Once a user is signed in, joining asks for a medical case upload instead. Confirming
        // starts AuthenticationActivity with the case-information title.
        Accounts.signIn(server, promotion);
        click(promotion, R.id.btn_join);
        Host.waitFor(() -> "参加活动需要先上传病例".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_sure).performClick();
        Intent upload = nextStarted(promotion);
        assertEquals(AuthenticationActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("病例信息", upload.getStringExtra("title"));
    }
}
