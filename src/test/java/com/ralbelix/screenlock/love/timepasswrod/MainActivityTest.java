/*
 * Exercises MainActivity only through its views, dialogs and the results of the activities and
 * permission prompts it launches, checking each step against the shared preferences and the
 * intents Robolectric records. Enabling the lock goes in order: the overlay permission, then
 * READ_PHONE_STATE, then the recovery-question screen with request 3000 when no question is
 * stored, or the PIN screen with request 10 for types that need a PIN. Helpers fetch the latest
 * AlertDialog, click a dialog list item by position, and pop the next started-for-result intent
 * after checking its request code. ON and REVERSE are the lock-enabled and reverse-modifier keys.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralbelix.screenlock.love.timepasswrod.service.LockService;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** MainActivity driven through its own rows, switches and dialogs. */
public class MainActivityTest extends AppTestBase {
    private static final String ON = "is_screenlock_activated", REVERSE = "is_reverse_modifier_enabled";

    @Test
    public void showsStoredSettingsAndMatchesLockService() {
        // Type 2 shows as PIN+Hour, and hide_keypad_key backs the sc_unlock_number switch.
        prefs().edit().putInt("lock_type", 2).putBoolean(ON, true).putBoolean("is_screenlock_clock_24hour", true)
                .putBoolean("is_vibration_enable", false).putBoolean("hide_keypad_key", true).apply();
        MainActivity main = start(MainActivity.class);
        assertEquals("Security Type - PIN+Hour", text(main, R.id.tv_pass_code_type));
        assertTrue(checked(main, R.id.sc_enable_lock) && checked(main, R.id.sc_24_hour_format) && checked(main, R.id.sc_unlock_number));
        assertFalse(checked(main, R.id.sc_vibration));
        // Sound and lock during call were never stored yet show checked, so they default to on.
        assertTrue(checked(main, R.id.sc_sound) && checked(main, R.id.sc_enable_lock_during_call));
        // The reverse-modifier row shows only while the lock is on.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_modifier).getVisibility());
        // Opening the screen with the lock on starts LockService; with it off, the second start
        // must stop it.
        assertService(shadowOf(app).getNextStartedService());

        prefs().edit().putBoolean(ON, false).apply();
        main = start(MainActivity.class);
        assertFalse(checked(main, R.id.sc_enable_lock));
        assertEquals(View.GONE, main.findViewById(R.id.ll_modifier).getVisibility());
        assertService(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void enableLockAsksOverlayThenPhoneStateThenAppliesStoredType() {
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.ll_enable_lock);
        // Without the overlay permission, the dialog's positive button opens the overlay settings
        // with request 2, and the switch stays off.
        tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, forResult(main, 2).getAction());
        assertFalse(checked(main, R.id.sc_enable_lock));

        // With overlays allowed, the tap asks for READ_PHONE_STATE, and the switch turns on only
        // once the result arrives.
        ShadowSettings.setCanDrawOverlays(true);
        tap(main, R.id.ll_enable_lock);
        assertFalse(checked(main, R.id.sc_enable_lock));
        // The result is delivered by calling onRequestPermissionsResult with the request code the
        // activity used.
        int code = shadowOf(main).getLastRequestedPermission().requestCode;
        main.onRequestPermissionsResult(code, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(checked(main, R.id.sc_enable_lock) && prefs().getBoolean(ON, false));
        assertService(shadowOf(app).getNextStartedService());
        // No recovery question is stored, so enabling also opens SecurityPasscodeActivity with
        // request 3000.
        assertActivity(SecurityPasscodeActivity.class, forResult(main, 3000));

        prefs().edit().putBoolean(REVERSE, true).apply();
        while (shadowOf(app).getNextStoppedService() != null) ;
        tap(main, R.id.ll_enable_lock);
        // Turning the lock off also clears the reverse modifier.
        assertFalse(checked(main, R.id.sc_enable_lock) || prefs().getBoolean(ON, true) || prefs().getBoolean(REVERSE, true));
        assertService(shadowOf(app).getNextStoppedService());

        prefs().edit().putInt("lock_type", 4).apply();
        tap(main, R.id.ll_enable_lock);
        code = shadowOf(main).getLastRequestedPermission().requestCode;
        main.onRequestPermissionsResult(code, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // With type 4 stored, enabling opens ChangePassCodeActivity with request 10 and the type
        // as the lock_type extra.
        Intent pin = forResult(main, 10);
        assertActivity(ChangePassCodeActivity.class, pin);
        assertEquals(4, pin.getIntExtra("lock_type", -1));
    }

    @Test
    public void securityTypeDialogListsSixTypesAndAppliesTheChoice() {
        ShadowSettings.setCanDrawOverlays(true);
        // A stored recovery question lets a chosen type enable the lock without the question
        // screen.
        prefs().edit().putString("recovery_question", "Pet?").apply();
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.tv_change_passcode);
        ListAdapter items = dialog().getListView().getAdapter();
        String[] shown = new String[items.getCount()];
        for (int i = 0; i < shown.length; i++) shown[i] = items.getItem(i).toString();
        // List position equals the stored lock_type value, so position 2 is PIN+Hour and 3 is
        // PIN+Minute.
        assertArrayEquals(new String[]{"Current time", "PIN+Current time", "PIN+Hour", "PIN+Minute", "PIN only", "PIN+Day"}, shown);
        choose(0);
        assertTrue(checked(main, R.id.sc_enable_lock) && prefs().getBoolean(ON, false));
        assertEquals("Security Type - Current time", text(main, R.id.tv_pass_code_type));
        // Current time needs no PIN, so choosing it launches nothing.
        assertNull(nextStarted());

        chooseType(main, 3);
        Intent pin = forResult(main, 10);
        assertActivity(ChangePassCodeActivity.class, pin);
        assertEquals(3, pin.getIntExtra("lock_type", -1));
        // Cancelling the PIN screen leaves the lock off.
        shadowOf(main).receiveResult(pin, Activity.RESULT_CANCELED, null);
        assertFalse(checked(main, R.id.sc_enable_lock) || prefs().getBoolean(ON, true));

        chooseType(main, 3);
        pin = forResult(main, 10);
        // lock_type is written before RESULT_OK so the stored type matches the chosen one when the
        // label is read back.
        prefs().edit().putInt("lock_type", 3).apply();
        shadowOf(main).receiveResult(pin, Activity.RESULT_OK, null);
        assertTrue(checked(main, R.id.sc_enable_lock) && prefs().getBoolean(ON, false));
        assertEquals("Security Type - PIN+Minute", text(main, R.id.tv_pass_code_type));
    }

    @Test
    public void forgotPasscodeRowTurnsOffOrAsksTheRecoveryQuestion() {
        prefs().edit().putBoolean(ON, true).putBoolean("enable_forgot_passcode", true).apply();
        MainActivity main = start(MainActivity.class);
        // With the option on, tapping the row turns it off directly.
        tap(main, R.id.ll_forgot_passcode);
        assertFalse(checked(main, R.id.sc_forgot_passcode) || prefs().getBoolean("enable_forgot_passcode", true));

        tap(main, R.id.ll_forgot_passcode);
        // Turning it on opens the recovery-question screen with request 3000.
        Intent question = forResult(main, 3000);
        assertActivity(SecurityPasscodeActivity.class, question);
        shadowOf(main).receiveResult(question, Activity.RESULT_CANCELED, null);
        // Cancelling that screen turns the whole lock off, not only the option; RESULT_OK turns
        // the option on.
        assertFalse(checked(main, R.id.sc_enable_lock) || prefs().getBoolean(ON, true));

        tap(main, R.id.ll_forgot_passcode);
        shadowOf(main).receiveResult(forResult(main, 3000), Activity.RESULT_OK, null);
        assertTrue(checked(main, R.id.sc_forgot_passcode) && prefs().getBoolean("enable_forgot_passcode", false));
    }

    @Test
    public void reverseModifierShowsTheHintForTheStoredType() {
        prefs().edit().putBoolean(ON, true).putInt("lock_type", 3).apply();
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.ll_modifier);
        AlertDialog hint = dialog();
        // The hint names the stored type, PIN+Minute for type 3.
        assertTrue(((TextView) hint.findViewById(android.R.id.message)).getText().toString().startsWith("You choose PIN+Minute"));
        tap(hint.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the hint turns the modifier on; the next tap turns it off with no dialog to
        // confirm.
        assertTrue(checked(main, R.id.sc_enable_reverse_modifier) && prefs().getBoolean(REVERSE, false));
        tap(main, R.id.ll_modifier);
        assertFalse(checked(main, R.id.sc_enable_reverse_modifier) || prefs().getBoolean(REVERSE, true));
    }

    @Test
    public void optionSwitchesStoreTheirPreferences() {
        MainActivity main = start(MainActivity.class);
        int[] ids = {R.id.sc_24_hour_format, R.id.sc_vibration, R.id.sc_sound, R.id.sc_unlock_number};
        String[] keys = {"is_screenlock_clock_24hour", "is_vibration_enable", "is_sound_enable", "hide_keypad_key"};
        for (int i = 0; i < ids.length; i++) {
            // Each switch is toggled twice so both directions are stored; using was as the default
            // makes an unwritten key fail the check.
            for (int n = 0; n < 2; n++) {
                boolean was = checked(main, ids[i]);
                tap(main, ids[i]);
                assertEquals(keys[i], !was, prefs().getBoolean(keys[i], was));
            }
        }
        String call = "is_lock_enable_during_call";
        // Without READ_PHONE_STATE the tap must leave the option on and stored as true; once the
        // permission is granted the next tap turns it off.
        tap(main, R.id.sc_enable_lock_during_call);
        assertTrue(checked(main, R.id.sc_enable_lock_during_call) && prefs().getBoolean(call, false));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tap(main, R.id.sc_enable_lock_during_call);
        assertFalse(checked(main, R.id.sc_enable_lock_during_call) || prefs().getBoolean(call, true));
    }

    @Test
    public void slideTextNeedsFiveCharactersAfterTrimming() {
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.tv_change_slide_text);
        AlertDialog dialog = dialog();
        EditText input = dialog.findViewById(R.id.et_slide_text);
        // "  abcd  " trims to four characters: the trim comes before the length check, so a toast
        // shows and the dialog stays open.
        input.setText("  abcd  ");
        tap(dialog.findViewById(R.id.tv_change_btn));
        assertEquals("Sliding text should have atleast 5 characters.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("slide_text") || !dialog.isShowing());
        // "Love you" is eight characters, above the five minimum; it is stored as typed and closes
        // the dialog.
        input.setText("Love you");
        tap(dialog.findViewById(R.id.tv_change_btn));
        assertEquals("Love you", prefs().getString("slide_text", null));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linkRowsStartTheirIntentsOrToastWithoutAStore() {
        // checkActivities(true) makes a start fail when no activity resolves the intent, so both
        // market links fall back to the toast.
        shadowOf(app).checkActivities(true);
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.cv_app_lock);
        assertEquals("Please install market app", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(main, R.id.tv_rate_us);
        assertEquals("Please install market app", ShadowToast.getTextOfLatestToast());
        // The ad flag is only set by sharing, later in this test.
        assertFalse(prefs().getBoolean("hide_knock_lock_ads", false));

        // With checking off every intent is recorded, so each link's target can be read.
        shadowOf(app).checkActivities(false);
        tap(main, R.id.cv_app_lock);
        assertEquals("market://details?id=com.example.applock", nextStarted().getDataString());
        tap(main, R.id.tv_rate_us);
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        tap(main, R.id.tv_feedback);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
        tap(main, R.id.tv_share_with_friends);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
        // Sharing sets hide_knock_lock_ads, after which a new MainActivity hides the app-lock
        // card.
        assertTrue(prefs().getBoolean("hide_knock_lock_ads", false));
        assertEquals(View.GONE, start(MainActivity.class).findViewById(R.id.cv_app_lock).getVisibility());
    }

    @Test
    public void backShowsTheRateDialogUntilRatedThenGoesHome() {
        MainActivity main = start(MainActivity.class);
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // The remove-ads menu item is hidden.
        assertFalse(menu.findItem(R.id.action_remove_ads).isVisible());
        main.onBackPressed();
        // Declining the rate dialog finishes without marking the app rated.
        tap(dialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(main.isFinishing());
        assertFalse(prefs().getBoolean("is_app_rated", false));

        main = start(MainActivity.class);
        main.onBackPressed();
        // Rating stores is_app_rated and opens this app's market page.
        tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(main.isFinishing() && prefs().getBoolean("is_app_rated", false));
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());

        main = start(MainActivity.class);
        // Once rated, back skips the dialog and launches the home screen instead.
        main.onBackPressed();
        Intent home = nextStarted();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME) && main.isFinishing());
    }

    private static AlertDialog dialog() {
        // The latest dialog shown anywhere, cast to the AppCompat AlertDialog type.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void choose(int type) {
        ListView list = dialog().getListView();
        // performItemClick needs a row view, so the adapter builds one; idling lets the click
        // handler and any launch it makes run.
        list.performItemClick(list.getAdapter().getView(type, null, list), type, type);
        idle(300);
    }

    private static void chooseType(MainActivity main, int type) {
        tap(main, R.id.tv_change_passcode);
        choose(type);
    }

    private static Intent forResult(Activity activity, int requestCode) {
        // Pops the next started-for-result intent, so each call consumes one, and fails if its
        // request code differs.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    private static void assertActivity(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    private static void assertService(Intent intent) {
        assertEquals(LockService.class.getName(), intent.getComponent().getClassName());
    }

    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
