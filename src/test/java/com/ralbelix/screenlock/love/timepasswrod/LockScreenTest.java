/*
 * Builds ShutterPassChangeActivity under Robolectric and checks its passcode pages: the code each
 * lock type expects, the reverse modifier, misses and the recovery question, the clock format, the
 * wallpaper source and the strings posted on the EventBus. Lock screens are built through lock,
 * which records each controller in made so destroy tears it down after the test, and idles so the
 * pager's pages exist. keypad moves the pager to page 0 and returns the passcode view that type()
 * feeds digits into. soundOff sets a known baseline before every test, including clearing the
 * static LockService.unlockRequested so it does not carry over between tests.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbelix.screenlock.love.timepasswrod.service.LockService;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The lock screen, its expected codes, misses, recovery, clock, wallpaper and bus events. */
public class LockScreenTest extends AppTestBase {
    private final List<ActivityController<?>> made = new ArrayList<>();

    @Before
    public void soundOff() {
        // Lock type 4 with passcode 1234 is the PIN-only case, so typing 1234 unlocks unless a
        // test changes the type.
        prefs().edit().putBoolean("is_sound_enable", false).putInt("lock_type", 4).putString("passcode", "1234").apply();
        LockService.unlockRequested = false;
    }

    @After
    public void destroy() {
        // Every lock screen built in a test is destroyed, so none outlives it.
        for (ActivityController<?> c : made) {
            c.destroy();
        }
    }

    private ShutterPassChangeActivity lock(android.content.Intent intent) {
        // A null intent builds the activity with a default launch intent; idle(500) gives the
        // pager time to create its pages.
        ActivityController<ShutterPassChangeActivity> c = Robolectric.buildActivity(ShutterPassChangeActivity.class, intent).setup();
        made.add(c);
        idle(500);
        return c.get();
    }

    private ShutterPassChangeActivity lock() {
        return lock(null);
    }

    /** Swipes to the passcode page and returns its keypad. */
    private static View keypad(ShutterPassChangeActivity a) {
        // Page 0 holds the keypad; page 1 is the clock page that the "finish" event returns to.
        a.pager.setCurrentItem(0);
        idle(500);
        return a.pager.findViewById(R.id.blurlockview);
    }

    private static String text(ShutterPassChangeActivity a, int id) {
        // Views are looked up inside the pager because the lock views live in its pages, not in
        // the activity layout.
        return ((TextView) a.pager.findViewById(id)).getText().toString();
    }

    @Test
    public void rightCodeFromThePreviewRowUnlocks() {
        // With sound on, the MediaPlayer shadow needs media info registered for the raw resource,
        // and the create listener captures the shadow of whichever player the activity makes.
        prefs().edit().putBoolean("is_screenlock_activated", true).putBoolean("is_sound_enable", true).apply();
        ShadowMediaPlayer[] sound = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = shadow);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.a),
                new ShadowMediaPlayer.MediaInfo(9999, 0));
        // The preview row launches the lock; its started intent is replayed into lock so the
        // screen sees the same extras.
        tap(start(MainActivity.class), R.id.tv_preview);
        ShutterPassChangeActivity a = lock(nextStarted());
        assertTrue(a.pager.isAttachedToWindow());
        type(keypad(a), "1234");
        assertTrue(a.isFinishing());
        // A correct code must detach the pager at once, not leave it until destroy, and start the
        // player on R.raw.a.
        assertFalse(a.pager.isAttachedToWindow());
        assertEquals(R.raw.a, sound[0].getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, sound[0].getState());
    }

    @Test
    public void recreatedLockScreenLeavesOneOverlay() {
        ActivityController<ShutterPassChangeActivity> c = Robolectric.buildActivity(ShutterPassChangeActivity.class).setup();
        made.add(c);
        ShutterPassChangeActivity old = c.get();
        // After recreate, the old instance's pager must be detached and only the new one attached,
        // so there is never a second overlay.
        c.recreate();
        idle(500);
        assertFalse(old.pager.isAttachedToWindow());
        assertTrue(c.get().pager.isAttachedToWindow());
    }

    @Test
    public void expectedCodeFollowsTheLockTypeAndTheReverseModifier() {
        // Two-digit day of month, as lock type 5 appends it.
        String day = new SimpleDateFormat("dd").format(new Date());
        // t runs 0 to 11: types 0 to 5 with reverse off, then the same types with reverse on.
        for (int t = 0; t < 12; t++) {
            int type = t % 6;
            // Type 4 uses the four-digit PIN; the other types join a two-digit PIN with time
            // parts.
            String pin = type == 4 ? "1234" : "12";
            prefs().edit().putInt("lock_type", type).putString("passcode", pin).putBoolean("is_reverse_modifier_enabled", t > 5).apply();
            ShutterPassChangeActivity a = lock();
            View k = keypad(a);
            // Hour and minute are read from the clock the screen shows, so the expected code
            // follows whatever format it uses.
            String[] hm = text(a, R.id.textView1).split(":");
            // Expected code by type: 0 HHMM, 1 PIN+HHMM, 2 PIN+HH, 3 PIN+MM, 4 PIN, 5 PIN+dd; at
            // 09:41 with PIN 12, type 1 expects 120941 and reversed 149021.
            String code = new String[]{hm[0] + hm[1], pin + hm[0] + hm[1], pin + hm[0], pin + hm[1], pin, pin + day}[type];
            String reversed = new StringBuilder(code).reverse().toString();
            // A palindromic code, such as type 0 at 12:21, cannot tell the two modes apart, so the
            // wrong-direction attempt is skipped.
            if (!reversed.equals(code)) {
                // The wrong direction must be rejected first: with reverse on, the plain code
                // fails, and with it off, the reversed one does.
                type(k, t > 5 ? code : reversed);
                assertFalse(a.isFinishing());
            }
            type(k, t > 5 ? reversed : code);
            assertTrue("type " + type + (t > 5 ? " reversed" : ""), a.isFinishing());
        }
    }

    @Test
    public void thirdMissOffersTheRecoveryQuestion() {
        prefs().edit().putString("recovery_question", "Colour?").putString("recovery_passcode", "blue").apply();
        ShutterPassChangeActivity a = lock();
        View k = keypad(a);
        // The first 0000 is a miss that sets wrongAttempts to 1 and vibrates for 200 ms.
        type(k, "0000");
        assertEquals(1, a.wrongAttempts);
        assertEquals(200, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        type(k, "0000");
        TextView forgot = k.findViewById(R.id.left_button);
        // After two misses the forgot button is not shown yet; the third relabels left_button.
        assertNotEquals(View.VISIBLE, forgot.getVisibility());
        type(k, "0000");
        assertEquals("Forgot passcode", forgot.getText().toString());
        tap(forgot);
        // Tapping forgot hides the keypad and shows the stored recovery question.
        assertEquals(View.GONE, k.getVisibility());
        assertEquals("Colour?", text(a, R.id.tv_security_question));
        EditText answer = a.pager.findViewById(R.id.et_security_answer);
        answer.setText("red");
        tap(a.pager.findViewById(R.id.tv_open_lock));
        // A wrong answer puts an error on the field and keeps the lock up.
        assertEquals("Wrong passcode", answer.getError().toString());
        assertFalse(a.isFinishing());
        // BLUE against stored blue shows the answer is compared ignoring case.
        answer.setText("BLUE");
        tap(a.pager.findViewById(R.id.tv_open_lock));
        assertTrue(a.isFinishing());
        assertFalse(a.pager.isAttachedToWindow());
    }

    @Test
    public void clockShowsTwelveOrTwentyFourHours() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // A zone where it is now 15:xx, so 12 and 24 hours differ.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (39 - utcHour) % 24));
        try {
            // The default is 12-hour: 03 or 04 also passes if the hour rolls over to 16 during the
            // test.
            assertTrue(text(lock(), R.id.textView1).matches("0[34]:[0-5]\\d"));
            prefs().edit().putBoolean("is_screenlock_clock_24hour", true).apply();
            ShutterPassChangeActivity a = lock();
            // 24-hour shows 15 or 16, while textView5 still shows PM.
            assertTrue(text(a, R.id.textView1).matches("1[56]:[0-5]\\d"));
            assertEquals("PM", text(a, R.id.textView5));
        } finally {
            // The default zone is restored so later tests are not shifted.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void wallpaperComesFromTheListOrAGalleryFile() throws Exception {
        prefs().edit().putInt("selected_wallpaper_url", R.drawable.e).apply();
        // drawn renders the pager and reads the shadow bitmap's description, which names the
        // drawable resources drawn into it.
        assertTrue(drawn(lock()).contains("drawable/e"));

        File file = new File(app.getCacheDir(), "wall.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 30 by 40 image, so the loaded bitmap's size proves it came from this file.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs().edit().putInt("wallpaper_select_from", 1).putString("gallery_wallpaper_url", file.getPath()).apply();
        ShutterPassChangeActivity a = lock();
        // While the gallery file loads, the pager draws the transparent drawable.
        assertTrue(drawn(a).contains("drawable/transparent"));
        // Up to 100 rounds, each sleeping real time and idling the looper, until bg has a
        // drawable; it must then be a BitmapDrawable.
        for (int i = 0; i < 100 && a.bg.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle(250);
        }
        Bitmap shown = ((BitmapDrawable) a.bg.getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(40, shown.getHeight());
    }

    private static String drawn(ShutterPassChangeActivity a) {
        // The bitmap is sized from the pager, so the pager must already have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(a.pager.getWidth(), a.pager.getHeight(), Bitmap.Config.ARGB_8888);
        a.pager.draw(new Canvas(bitmap));
        return shadowOf(bitmap).getDescription();
    }

    @Test
    public void finishEventShowsTheClockAndOtherStringsUnlock() {
        ShutterPassChangeActivity a = lock();
        keypad(a);
        // The "finish" string returns the pager to the clock page, item 1, without unlocking.
        EventBus.getDefault().post("finish");
        idle(500);
        assertEquals(1, a.pager.getCurrentItem());
        assertFalse(a.isFinishing());
        // The "call" string unlocks: it sets LockService.unlockRequested, finishes, and detaches
        // the pager.
        EventBus.getDefault().post("call");
        idle(100);
        assertTrue(LockService.unlockRequested);
        assertTrue(a.isFinishing());
        assertFalse(a.pager.isAttachedToWindow());
    }
}
