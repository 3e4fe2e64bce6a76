/*
 * Launches the app from its launcher intent, checks the splash timing on Robolectric's paused main
 * looper, and renders each screen with native graphics to PNG files. The splash must have started
 * nothing at 3.9 s and must start MainActivity by 4.1 s while finishing itself. A second test
 * presses back on HiddenMainActivity and checks that nothing starts even after five seconds.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as its users run it: the launcher's SplashScreen, its four seconds, then
 * MainActivity. Saves a picture of each screen under target/screens/, so this is also the start
 * command (mvn test -Dtest=AppStartTest).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void splashOpensMainActivityAfterFourSeconds() throws Exception {
        // Stored settings, so the main screen's picture shows them.
        prefs().edit().putInt("lock_type", 1).putBoolean("is_screenlock_clock_24hour", true).apply();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume before the clock is
        // advanced.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, launch).setup();
        save(splash.get(), "splash");
        // The two idle calls bracket four seconds: 3.9 s is too early, and 4.1 s in total is past
        // it.
        idle(3900);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        idle(200);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // One more second lets the main screen's posted work run before its picture is taken.
        idle(1000);
        save(main, "main");
    }

    @Test
    public void backDuringSplashOpensNothing() {
        ActivityController<HiddenMainActivity> splash = Robolectric.buildActivity(HiddenMainActivity.class).setup();
        splash.get().onBackPressed();
        idle(5000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view, which exists only after setup(), as both callers
        // have done.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative, so the files land under the working directory the test runs in.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
