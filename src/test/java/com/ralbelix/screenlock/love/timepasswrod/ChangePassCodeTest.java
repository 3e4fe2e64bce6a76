/*
 * Tests ChangePassCodeActivity's enter-then-confirm flow for several lock types, and BlurLockView
 * used on its own. open() passes the lock type as the lock_type extra, and the activity stores it
 * with the passcode once both entries match. The keypad tests build BlurLockView directly on the
 * application context, set a length, and check the lit indicator dots, the hidden key labels and
 * the key images Picasso loads from preference paths.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The two-step passcode setup, and the keypad (BlurLockView) it runs on. */
public class ChangePassCodeTest extends AppTestBase {

    private ChangePassCodeActivity open(int type) {
        // In the tests below, type 1 completes an entry after two digits and type 4 after four.
        return Robolectric.buildActivity(ChangePassCodeActivity.class,
                new Intent(app, ChangePassCodeActivity.class).putExtra("lock_type", type)).setup().get();
    }

    private static View keypad(Activity a) {
        return a.findViewById(R.id.blurlockview);
    }

    @Test
    public void secondEntryMustMatchTheFirst() {
        ChangePassCodeActivity a = open(1);
        // The first full entry is held; the second, different one is rejected with a toast and the
        // setup stays open.
        type(keypad(a), "12");
        type(keypad(a), "34");
        assertEquals("Passcode mismatch", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The first entry survives the mismatch, so typing 12 again confirms it and stores the
        // passcode, the lock type and RESULT_OK.
        type(keypad(a), "12");
        assertEquals("12", prefs().getString("passcode", null));
        assertEquals(1, prefs().getInt("lock_type", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());

        a = open(4);
        type(keypad(a), "1234");
        type(keypad(a), "1234");
        assertEquals("1234", prefs().getString("passcode", null));
        assertEquals(4, prefs().getInt("lock_type", 0));

        a = open(2);
        // The "finish" event, which LockService posts when the screen turns off, closes an open
        // setup without waiting for input.
        EventBus.getDefault().post("finish");
        assertTrue(a.isFinishing());
    }

    @Test
    public void keypadHandsOnFullEntriesAndTakesBackDigits() {
        // Built with no attributes and outside any activity.
        BlurLockView k = new BlurLockView(app, null);
        k.setPasswordLength(3);
        List<String> entered = new ArrayList<>();
        k.setOnPasswordInputListener(new BlurLockView.OnPasswordInputListener() {
            @Override
            public void onPasswordEntered(String password) {
                entered.add(password);
            }
        });
        type(k, "12");
        // right_button removes the last digit, so after 1 and 2 one dot stays lit.
        tap(k.findViewById(R.id.right_button));
        assertEquals(1, lit(k));
        // With 1 left, 3 and 4 complete three digits, so 134 goes to the listener and the dots
        // reset.
        type(k, "34");
        type(k, "5");
        // 5 began a new entry, which clearInput discards, so it never reaches the listener.
        k.clearInput();
        type(k, "67");
        assertEquals(2, lit(k));
        type(k, "8");
        assertEquals("[134, 678]", entered.toString());
        // A completed entry leaves no dot lit.
        assertEquals(0, lit(k));
    }

    private static int lit(View keypad) {
        // The wait lets any dot animation finish before the alpha values are read.
        idle(400);
        ViewGroup dots = keypad.findViewById(R.id.indicator);
        int n = 0;
        for (int i = 0; i < dots.getChildCount(); i++) {
            // A dot counts as lit only when its selected child is fully opaque.
            n += dots.getChildAt(i).findViewById(R.id.selected).getAlpha() == 1 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void keyLabelsAndImagesFollowThePreferences() throws Exception {
        File file = new File(app.getCacheDir(), "key.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 30 by 40 PNG written to the cache is the file image_3 points at.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // hide_keypad_key hides the digit labels; image_3 replaces only key 3's picture, so key 4
        // keeps its default a4.
        prefs().edit().putBoolean("hide_keypad_key", true).putString("image_3", file.getPath()).apply();
        BlurLockView k = new BlurLockView(app, null);
        k.setPasswordLength(2);
        assertEquals(View.INVISIBLE, label(k));
        awaitImage(k, false);
        assertTrue(image(k, R.id.button_4).contains("drawable/a4"));

        prefs().edit().putBoolean("hide_keypad_key", false).remove("image_3").apply();
        // refresh() rereads the preferences on the same view: the label comes back and key 3
        // returns to a3.
        k.refresh();
        assertEquals(View.VISIBLE, label(k));
        awaitImage(k, true);
    }

    private static int label(View keypad) {
        return keypad.findViewById(R.id.button_3).findViewById(R.id.text).getVisibility();
    }

    /** Waits for Picasso's threads until key 3 shows (or stops showing) its default image a3. */
    private static void awaitImage(View keypad, boolean standard) {
        eventually(() -> image(keypad, R.id.button_3).contains("drawable/a3") == standard);
    }

    private static String image(View keypad, int key) {
        BigButtonView b = keypad.findViewById(key);
        // Robolectric's bitmap description records where a bitmap was decoded from, which is where
        // the resource name such as drawable/a3 is found.
        return shadowOf(((BitmapDrawable) b.imageView.getDrawable()).getBitmap()).getDescription();
    }
}
