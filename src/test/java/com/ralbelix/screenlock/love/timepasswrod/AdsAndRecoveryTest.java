/*
 * Robolectric tests on MainActivity's ad counter, on the rewarded gate in front of HideAppIcon,
 * and on the recovery-question round trip through SecurityPasscodeActivity. Activities are driven
 * with the base class's tap and idle helpers, and started intents are read back from the
 * application shadow. Results are handed back by hand through receiveResult, because Robolectric
 * does not return them on its own. The rewarded ad's outcome is set through
 * RewardedAd.grantRewardForTest.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ads on main's feature rows, hiding the icon behind its rewarded gate, and the recovery question. */
public class AdsAndRecoveryTest extends AppTestBase {

    @After
    public void noReward() {
        // grantRewardForTest is static, so a reward left set would make a later test's hide-icon
        // tap skip the video.
        RewardedAd.grantRewardForTest(null);
    }

    @Test
    public void everySecondFeatureTapShowsInterstitialCropSkipsItBackShowsIt() {
        // The base setup puts adCounter at 1, so this first feature tap starts its screen straight
        // away.
        MainActivity m = start(MainActivity.class);
        tap(m, R.id.tv_themes);
        assertEquals(ThemesActivity.class.getName(), started());
        // The second tap is a bare performClick, so nothing can have started yet; the screen opens
        // only after the looper runs 300 ms for the interstitial.
        m.findViewById(R.id.tv_colors).performClick();
        assertNull(nextStarted());
        idle(300);
        assertEquals(ColorSelectionActivity.class.getName(), started());

        tap(m, R.id.tv_themes);
        nextStarted();
        // A crop result between the feature taps lets the next feature screen open directly,
        // without an ad.
        shadowOf(m).callOnActivityResult(UCrop.REQUEST_CROP, RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(new File(m.getCacheDir(), "c.jpg"))));
        m.findViewById(R.id.tv_owner_info).performClick();
        assertEquals(OwnerInfoActivity.class.getName(), started());

        idle(300);
        assertEquals(0, MainActivity.adCounter % 2);
        ThemesActivity t = start(ThemesActivity.class);
        // Back on a feature screen shows an ad first, so the activity is not finishing until the
        // looper runs another 100 ms.
        t.onBackPressed();
        assertFalse(t.isFinishing());
        idle(100);
        assertTrue(t.isFinishing());
    }

    @Test
    public void hideIconNeedsRewardThenTogglesSplashTriesAndManagesSpace() {
        MainActivity m = start(MainActivity.class);
        // Without a reward the video ends and nothing starts; with a reward granted, the same
        // gesture opens HideAppIcon.
        watch(m);
        assertNull(nextStarted());
        RewardedAd.grantRewardForTest(new RewardItem(1, "coins"));
        watch(m);
        assertEquals(HideAppIcon.class.getName(), started());
        RewardedAd.grantRewardForTest(null);
        // A stored user_rewarded flag skips the dialog entirely, so one tap opens HideAppIcon.
        prefs().edit().putBoolean("user_rewarded", true).apply();
        tap(m, R.id.ll_hide_icon);
        Intent hide = nextStarted();
        assertEquals(HideAppIcon.class.getName(), hide.getComponent().getClassName());

        HideAppIcon h = Robolectric.buildActivity(HideAppIcon.class, hide).setup().get();
        ComponentName splash = new ComponentName(app, SplashScreen.class);
        CompoundButton sc = h.findViewById(R.id.sc_hide_icon);
        // Each tap flips the SplashScreen component between disabled and enabled, and the switch
        // follows the component's state.
        tap(h, R.id.ll_hide_icon);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(splash));
        assertTrue(sc.isChecked());
        tap(h, R.id.ll_hide_icon);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(splash));
        assertFalse(sc.isChecked());

        tap(h, R.id.btn_try);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        assertEquals("#666#6", dial.getData().getSchemeSpecificPart());
        tap(h, R.id.btn_try_manage_space);
        Intent details = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getData().toString());
    }

    @Test
    public void recoveryQuestionSavedTurnsSwitchOnEmptyRefusedBackKeepsSavedOne() {
        // The lock is already on, so leaving the recovery screen without saving later must leave
        // it on.
        prefs().edit().putBoolean("is_screenlock_activated", true).apply();
        MainActivity m = start(MainActivity.class);
        SecurityPasscodeActivity s = openRecovery(m);
        ((EditText) s.findViewById(R.id.et_question)).setText("Pet?");
        tap(s, R.id.btn_save);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing() || prefs().contains("recovery_question"));
        ((EditText) s.findViewById(R.id.et_answer)).setText("Rex");
        tap(s, R.id.btn_save);
        assertEquals("Pet?", prefs().getString("recovery_question", null));
        assertEquals("Rex", prefs().getString("recovery_passcode", null));
        // Feeding the saved result back turns on both the forgot-passcode switch and its
        // preference.
        feedBack(m, s);
        assertTrue(((CompoundButton) m.findViewById(R.id.sc_forgot_passcode)).isChecked());
        assertTrue(prefs().getBoolean("enable_forgot_passcode", false));

        tap(m, R.id.ll_forgot_passcode);
        s = openRecovery(m);
        // Leaving with back returns RESULT_CANCELED; a question was saved earlier, so only the
        // forgot-passcode switch ends up off and the lock stays on.
        s.onBackPressed();
        feedBack(m, s);
        assertFalse(((CompoundButton) m.findViewById(R.id.sc_forgot_passcode)).isChecked());
        assertTrue(((CompoundButton) m.findViewById(R.id.sc_enable_lock)).isChecked());
        assertTrue(prefs().getBoolean("is_screenlock_activated", false));
    }

    private String started() {
        return nextStarted().getComponent().getClassName();
    }

    /** "Hide icon" without a reward: the watch-video dialog, then the video shown to its end. */
    private static void watch(MainActivity m) {
        tap(m, R.id.ll_hide_icon);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static SecurityPasscodeActivity openRecovery(MainActivity m) {
        tap(m, R.id.ll_forgot_passcode);
        // peek leaves the intent in the queue, so feedBack can take it again with
        // getNextStartedActivityForResult.
        Intent i = shadowOf(m).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SecurityPasscodeActivity.class, i).setup().get();
    }

    private static void feedBack(MainActivity m, Activity s) {
        assertTrue(s.isFinishing());
        Intent i = shadowOf(m).getNextStartedActivityForResult().intent;
        // The recovery screen's result code and intent are handed to MainActivity as if the system
        // returned them; the looper then runs so the effects of the result show.
        shadowOf(m).receiveResult(i, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        idle(100);
    }
}
