/*
 * The start: runs the app in Robolectric, which stands in for a device, against the replacement
 * server. It opens the manifest's launcher, lets time pass as a user waits, and follows the
 * screens it opens: the splash, the guide (first run; it pages to the end and taps start) and the
 * main screen, whose three tabs it opens in turn. Each screen is printed with its visible texts
 * and saved as a PNG under target/screens/.
 *
 *   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package mskl.start;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.rentano.mskl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import mskl.server.MsklServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MsklServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launch);
        for (int step = 0; step < 3; step++) {
            Host.pass(1000);
            Host.show(screen, "splash-" + step);
        }
        screen = next(screen);
        Host.show(screen, "guide");
        if (screen.findViewById(R.id.vp_guide) != null) {
            ViewPager pager = screen.findViewById(R.id.vp_guide);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            Host.pass(500);
            Host.show(screen, "guide-last");
            screen.findViewById(R.id.btn_start).performClick();
            screen = next(screen);
        }
        Host.show(screen, "main-home");
        ViewGroup tabs = screen.findViewById(R.id.tablayout);
        String[] names = {"home", "report", "me"};
        for (int tab = 1; tab < tabs.getChildCount(); tab++) {
            tabs.getChildAt(tab).performClick();
            Host.pass(500);
            Host.show(screen, "main-" + names[tab]);
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Host.pass(100);
        return activity;
    }

    /** Waits for the screen to open another, and opens that. */
    private static Activity next(Activity current) throws ClassNotFoundException {
        Host.waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
        return open(shadowOf(current).getNextStartedActivity());
    }
}
