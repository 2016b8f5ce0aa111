/*
 * Runs each test under AppRunner with a fresh replacement server and a set of screen helpers.
 * Screens are built through Robolectric controllers and remembered, so closeScreens can destroy
 * them after each test and comeBack can cycle them. The helpers imitate a user: clicking views,
 * waiting for started screens and toasts, feeding gallery or camera results through the app's crop
 * step, and reading or confirming picker dialogs.
 */
package com.rentano.mskl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rentano.mskl.domain.FragmentFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mskl.server.MsklServer;
import mskl.start.AppRunner;
import mskl.start.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the manifest joins it, against the replacement server; opens screens as a user
 * reaches them and closes them after each test.
 */
@RunWith(AppRunner.class)
public abstract class AppTestBase {

    protected MsklServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = MsklServer.start();
        // The tabs' fragments are cached for the life of the process; each test is a new process.
        ReflectionHelpers.setStaticField(FragmentFactory.class, "mFragmentMap", new HashMap<>());
        // The device plays any sound the app gives it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Screens already destroyed during the test are skipped, so each one is destroyed only
            // once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start, post-create, resume and visible, the
        // state a user sees after opening it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Picks a 300x200 picture from the gallery that the click opens, and lets the crop screen the
     * app then starts cut it, as a user confirming the crop.
     */
    protected static void pickAndCrop(Activity screen, View galleryButton) throws Exception {
        // A blank 300x200 PNG in the screen's cache serves as the picked file.
        java.io.File photo = new java.io.File(screen.getCacheDir(), "gallery.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        galleryButton.performClick();
        Intent pick = nextStarted(screen);
        // The picker's reply carries the file's URI as its data; the crop step that follows
        // expects the app to start the crop screen in response.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        crop(screen);
    }

    /** Takes a photo with the camera that the button opens (into the media entry it names), then crops it. */
    protected static void shootAndCrop(Activity screen, View cameraButton) throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        cameraButton.performClick();
        Intent camera = nextStarted(screen);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        java.io.ByteArrayOutputStream photo = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(200, 300, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, photo);
        // Registers a 200x300 PNG at the output URI the app named in the camera intent, giving the
        // app a photo to read. The result's null data matches a camera that wrote to EXTRA_OUTPUT.
        shadowOf(screen.getContentResolver()).registerInputStream(
                (android.net.Uri) camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT),
                new java.io.ByteArrayInputStream(photo.toByteArray()));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        crop(screen);
    }

    private static void crop(Activity screen) {
        Intent crop = nextStarted(screen);
        // Runs the cropper on the app's own crop intent and hands its result code and intent back
        // to the screen, so the app handles a real crop result.
        Activity cropper = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** The wheels of a picker dialog, in order. */
    protected static java.util.List<android.widget.NumberPicker> wheels(android.app.Dialog dialog) {
        java.util.List<android.widget.NumberPicker> found = new java.util.ArrayList<>();
        // Searches breadth-first from the decor view, so wheels come out in layout order, left to
        // right within a row. A NumberPicker is not searched into, so its own children never
        // appear in the list.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof android.widget.NumberPicker) {
                found.add((android.widget.NumberPicker) view);
            } else if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        return found;
    }

    /** Presses a picker dialog's OK. */
    protected static void confirm(android.app.Dialog dialog) {
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the click run before returning.
        Host.pass(0);
    }

    /** Leaves the screen and comes back to it, as a user returning from another screen. */
    protected void comeBack(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                // Runs pause, stop, restart, start and resume, so the screen's restart and resume
                // logic runs again; an activity not opened through open is left alone.
                controller.pause().stop().restart().start().resume();
            }
        }
    }

    /** Waits for the screen to start another one and returns that intent. */
    protected static Intent nextStarted(Activity from) {
        Host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Peeking waits without consuming the intent; getNextStartedActivity then removes it, so
        // each call returns the next started intent in order.
        return shadowOf(from).getNextStartedActivity();
    }

    protected static void waitForToast(String text) {
        // Passes once any toast with exactly this text has been shown during the test.
        Host.waitFor(() -> ShadowToast.showedToast(text));
    }

    protected static String text(Activity activity, int id) {
        // The view must be a TextView or a subclass of it, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick runs the click listener at once, on this thread.
        view.performClick();
    }
}
