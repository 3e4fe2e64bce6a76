/*
 * Follows the path from MainActivity's lock switch to LockService, and from the service's
 * screen-off broadcast and phone-state listener back to ShutterPassChangeActivity. The service is
 * built and created directly so its listeners are registered before events are sent, and each test
 * destroys it at the end. lockScreen builds a lock screen and idles so its pager exists before
 * events reach it.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ralbelix.screenlock.love.timepasswrod.service.LockService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelephonyManager;

/** The lock switch starts LockService, which shows the lock on screen-off and steps aside for calls. */
public class LockServiceTest extends AppTestBase {

    @Test
    public void lockSwitchStartsTheServiceThatShowsTheLock() {
        // Overlay and phone-state permissions are granted and a recovery question is stored, so
        // the switch goes straight to starting the service instead of prompting.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        prefs().edit().putString("recovery_question", "Colour?").apply();
        tap(start(MainActivity.class), R.id.ll_enable_lock);
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ShutterPassChangeActivity shown = lockScreen();
        shown.pager.setCurrentItem(0);
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();
        // Screen-off must return the shown lock to its clock page, item 1, and start a new lock
        // screen with FLAG_ACTIVITY_NEW_TASK, which a start from outside an activity needs.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        assertEquals(1, shown.pager.getCurrentItem());
        Intent started = nextStarted();
        assertEquals(ShutterPassChangeActivity.class.getName(), started.getComponent().getClassName());
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        service.destroy();
    }

    @Test
    public void callUnlocksOnlyWithLockDuringCallOff() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Lock during call is off, so a ringing call must step the lock aside.
        prefs().edit().putBoolean("is_lock_enable_during_call", false).putBoolean("is_sound_enable", false).apply();
        LockService.unlockRequested = false;
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) service.get().getSystemService(Context.TELEPHONY_SERVICE));
        ShutterPassChangeActivity shown = lockScreen();
        // Ringing finishes the shown lock and raises unlockRequested.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(100);
        assertTrue(shown.isFinishing());
        assertTrue(LockService.unlockRequested);
        // Going back to idle clears the flag and starts the lock screen again.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(LockService.unlockRequested);
        assertEquals(ShutterPassChangeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With lock during call on, ringing leaves the lock in place.
        prefs().edit().putBoolean("is_lock_enable_during_call", true).apply();
        shown = lockScreen();
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(100);
        assertFalse(shown.isFinishing());
        service.destroy();
    }

    private static ShutterPassChangeActivity lockScreen() {
        ActivityController<ShutterPassChangeActivity> c = Robolectric.buildActivity(ShutterPassChangeActivity.class).setup();
        // Idling lets the pager create its pages before the test acts on it.
        idle(500);
        return c.get();
    }
}
