/*
 * Keeps two listeners alive for the service's lifetime. One is a receiver for the screen turning
 * off, registered in onCreate and removed in onDestroy. The other is a call-state listener,
 * attached only when the phone-state permission is granted. Both end in showLockScreen. The static
 * unlockRequested flag is shared with the lock screen: during a call "unlock" is posted while the
 * flag is clear, and the idle state reopens the lock only if that unlock took place.
 */
package com.ralbelix.screenlock.love.timepasswrod.service;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.ralbelix.screenlock.love.timepasswrod.ShutterPassChangeActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs while the lock is on. The screen turning off brings up the lock screen; with lock during
 * call off, a call moves the lock screen out of the way and its end brings the lock back.
 */
public class LockService extends Service {
    /** Set by the lock screen when a call unlocked it; the end of the call clears it. */
    public static boolean unlockRequested;

    private TelephonyManager telephonyManager;

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An open passcode setup closes and an open lock screen returns to its clock page.
            EventBus.getDefault().post("finish");
            showLockScreen();
        }
    };

    private final PhoneStateListener callListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (unlockRequested) {
                    unlockRequested = false;
                    showLockScreen();
                }
            } else if (!unlockRequested && !PreferenceManager.getDefaultSharedPreferences(LockService.this)
                    .getBoolean("is_lock_enable_during_call", true)) {
                // Any string but "finish" unlocks a shown lock screen, which sets unlockRequested.
                EventBus.getDefault().post("unlock");
            }
        }
    };

    private void showLockScreen() {
        // A service has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to start an
        // activity from it.
        startActivity(new Intent(this, ShutterPassChangeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Call states need READ_PHONE_STATE; without it the lock simply stays during calls.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        // LISTEN_NONE detaches callListener, so neither listener outlives the service.
        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
