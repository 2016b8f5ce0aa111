/*
 * Tests the start-up path and the main screen under Robolectric: the splash's countdown and
 * version check, the guide's pages, the main screen's tabs, and the double back press that exits.
 * The splash is driven by letting time pass until it starts its next screen. The server's version
 * entry is changed per test and put back in a finally block, so later tests see the current
 * version. A temporary SecurityManager catches System.exit, so exiting can be asserted without
 * ending the test run.
 */
package com.rentano.mskl;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentano.mskl.fragment.MineFragment;
import com.rentano.mskl.fragment.ReportFragment;
import com.rentano.mskl.util.PrefsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;

import mskl.start.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, guide, main screen. */
public class StartAndMainTest extends AppTestBase {

    /** Lets the splash's countdown run out and returns the screen it opens. */
    private Intent afterCountdown(SplashActivity splash) {
        // Lets time pass in steps of Host.pass(500) until the splash has started a screen; peek
        // leaves the intent in place, and getNextStartedActivity then takes it.
        Host.waitFor(() -> {
            Host.pass(500);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    private void setServerVersion(String code) {
        // Changes the version the server reports; "2" is newer than the app and makes the splash
        // offer an update, while "1" does not.
        server.store.seed.getAsJsonObject("version").addProperty("versionCode", code);
    }

    @Test
    public void splashWithTheCurrentVersionCountsDownToTheGuideOnFirstRunThenToMain() {
        SplashActivity splash = open(SplashActivity.class);
        // A first run goes to the guide, and with the current version no update dialog is shown.
        assertEquals(GuideActivity.class.getName(), afterCountdown(splash).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        // Clearing the first-run flag sends the next splash to MainActivity instead.
        PrefsUtils.setBoolean(splash, "is_first_enter", false);
        SplashActivity again = open(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), afterCountdown(again).getComponent().getClassName());
    }

    @Test
    public void aNewerVersionListsItsChangesAndCancelGoesOn() {
        // With a newer version, the splash shows the update dialog before its countdown leads on.
        setServerVersion("2");
        try {
            SplashActivity splash = open(SplashActivity.class);
            Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            LinearLayout content = dialog.findViewById(R.id.ll_content);
            assertEquals("新增服药报告", ((TextView) content.getChildAt(0)).getText().toString());
            // The dialog lists one line per change, two here.
            assertEquals(2, content.getChildCount());
            // Cancel closes the dialog, and the countdown still leads to the guide.
            dialog.findViewById(R.id.tv_cancle).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(GuideActivity.class.getName(), afterCountdown(splash).getComponent().getClassName());
        } finally {
            setServerVersion("1");
        }
    }

    @Test
    public void updateDownloadsTheApkButInstallsOnlyAMatchingPackage() {
        setServerVersion("2");
        try {
            // Storage is marked mounted so the download can be written to the external storage
            // directory.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            SplashActivity splash = open(SplashActivity.class);
            Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
            waitForToast("下载成功");
            // The download lands as ganjuke.apk in external storage and must not be empty.
            assertTrue(new File(Environment.getExternalStorageDirectory(), "ganjuke.apk").length() > 0);
            // The download is no signed copy of this app, so no installer opens: the countdown's screen is next.
            assertEquals(GuideActivity.class.getName(), afterCountdown(splash).getComponent().getClassName());
        } finally {
            setServerVersion("1");
        }
    }

    @Test
    public void guideShowsStartOnTheLastPageOnlyAndIsNotShownAgain() {
        // The guide has four pages, and its start button stays invisible until the last one, index
        // 3.
        GuideActivity guide = open(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.btn_start).getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_start).getVisibility());
        click(guide, R.id.btn_start);
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        // Starting from the guide clears the first-run flag, so reading it with a default of true
        // must give false.
        assertFalse(PrefsUtils.getBoolean(guide, "is_first_enter", true));
    }

    /**
     * Returns the first visible fragment of the main screen, or null if none is visible.
     */
    private static Fragment shown(MainActivity main) {
        Host.pass(0);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchScreensTheMeExtraPicksTheStartTabAndTheEventRefreshesIt() throws Exception {
        // The me extra of 1 selects tab 1, which is the report tab, so ReportFragment is shown
        // first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("me", 1);
        MainActivity main = open(MainActivity.class, intent);
        assertTrue(shown(main) instanceof ReportFragment);

        // Signed in while the Me tab is hidden: its screen changes only through the tab's event.
        Accounts.signIn(server, main);
        ViewGroup tabs = main.findViewById(R.id.tablayout);
        // Tab 2 is the Me tab; once shown, it must show the signed-in user panel and hide the
        // login one.
        tabs.getChildAt(2).performClick();
        assertTrue(shown(main) instanceof MineFragment);
        View me = shown(main).getView();
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_user).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsExits() {
        MainActivity main = open(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only warns with a toast; the screen stays open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // A manager that throws on checkExit turns the app's System.exit into a catchable
        // exception carrying the status. checkPermission allows everything, so the manager can be
        // swapped back afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the second press did not call System.exit.
            throw new AssertionError("no exit");
        } catch (SecurityException exit) {
            // A second press within two seconds finishes the activity and exits with status 0.
            assertEquals("exit 0", exit.getMessage());
            assertTrue(main.isFinishing());
        } finally {
            // The previous manager is restored so later tests run without this one.
            System.setSecurityManager(before);
        }
    }
}
