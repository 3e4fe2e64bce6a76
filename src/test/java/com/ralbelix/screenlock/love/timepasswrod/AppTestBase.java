/*
 * Shared Robolectric base: before each test it takes the application, registers a Picasso provider
 * and resets the ad counter. Time moves only through idle(), which advances the paused main
 * looper, so the helpers that click or type end with an idle to let posted work and delays run.
 * Started activities are read back from the application shadow in the order they were started.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the host does for every test, and the user's gestures the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric does not create the manifest's content providers; Picasso.get() needs this one.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // adCounter is static and carries over between tests in the same JVM, so it is reset to
        // the value the ad tests count from.
        MainActivity.adCounter = 1;
    }

    protected SharedPreferences prefs() {
        // The default preferences file, the same one the app code reads through PreferenceManager.
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    protected static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every message due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Picasso decodes on its own threads, in real time; gc() drops weakly held targets. */
    protected static void eventually(BooleanSupplier shown) {
        // At most 200 rounds, each waiting 10 ms of real time and advancing the looper 250 ms, so
        // a condition that is never met fails after at least 2 s real time and 50 s looper time.
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            System.gc();
            LockSupport.parkNanos(10_000_000);
            idle(250);
        }
        // Checked once more so that a timeout fails with an assertion instead of returning
        // quietly.
        assertTrue(shown.getAsBoolean());
    }

    /** A tap; ButterKnife re-enables clicks on the next main-looper turn, so the looper runs after it. */
    protected static void tap(View view) {
        view.performClick();
        idle(300);
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Presses keypad keys the way a finger does: BigButtonView reacts on the press down. */
    protected static void type(View keypad, String digits) {
        for (char digit : digits.toCharArray()) {
            // Keys are looked up by the resource name button_<digit>, so every character must
            // match such an id in the keypad.
            View key = keypad.findViewById(keypad.getResources().getIdentifier("button_" + digit, "id", keypad.getContext().getPackageName()));
            long now = SystemClock.uptimeMillis();
            // Down and up carry the same time and the point (0, 0), so each press has zero length.
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        // One idle after the whole string, not one per digit, lets the keypad's posted updates
        // run.
        idle(100);
    }

    protected Intent nextStarted() {
        // Removes and returns the oldest started intent not yet read, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }
}
