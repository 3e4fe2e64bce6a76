/*
 * Runs the settings screen for a time-based lock screen. It copies stored preferences into
 * switches and labels, and it starts or stops LockService to match the "is_screenlock_activated"
 * flag. Turning the lock on passes through the overlay and phone-state permission checks into
 * onLockTypeSelected. That method either activates type 0 at once or opens ChangePassCodeActivity,
 * and onActivityResult then finishes activation and asks for a recovery question when none is
 * stored. Feature screens are gated by an interstitial paced by the static adCounter, and the
 * hide-icon screen by a rewarded ad. Wallpaper images go through a permission request, an image
 * picker and a UCrop crop whose path is saved to preferences.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.Manifest;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ralbelix.screenlock.love.timepasswrod.service.LockService;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;

import permissions.Permission;
import permissions.PermissionRequester;

import utils.AppLinks;

/**
 * Extends AdActivity, from which it inherits the preferences store and the interstitial and native
 * ad helpers (getInterstitialAd, setInterstitialAd, loadInterstitial, loadNativeAd) that are used
 * here but not declared here.
 */
public class MainActivity extends AdActivity {
    private String logTag = "MainActivity";

    /**
     * Holds the slide-text dialog so its button listener can dismiss it. The listener reads this
     * field when it is clicked, after the dialog has been created and assigned, so it is not null
     * by then.
     */
    private androidx.appcompat.app.AlertDialog currentDialog;
    /**
     * ButterKnife fills these view fields in onCreate after setContentView. Any method that
     * touches them, such as refreshSettings, must run after that bind call or it will hit null
     * views.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_pass_code_type)
    TextView tvPassCodeType;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.ll_forgot_passcode)
    LinearLayout llForgotPasscode;
    @BindView(R.id.ll_modifier)
    LinearLayout llModifier;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.cv_ad_content)
    FrameLayout cvAdContent;
    @BindView(R.id.sc_enable_lock)
    SwitchCompat scEnableLock;
    @BindView(R.id.sc_forgot_passcode)
    SwitchCompat scForgotPasscode;
    @BindView(R.id.sc_hide_icon)
    SwitchCompat scHideIcon;
    @BindView(R.id.sc_sound)
    SwitchCompat scSound;
    @BindView(R.id.sc_notification)
    SwitchCompat scNotification;
    @BindView(R.id.sc_enable_reverse_modifier)
    SwitchCompat scEnableReverseModifier;
    @BindView(R.id.sc_24_hour_format)
    SwitchCompat sc24HourFormat;
    @BindView(R.id.sc_vibration)
    SwitchCompat scVibration;
    @BindView(R.id.sc_enable_lock_during_call)
    SwitchCompat scEnableLockDuringCall;
    /**
     * Bound to the sc_unlock_number switch, and its state is stored under "hide_keypad_key" in
     * both refreshSettings and onCheckedChange.
     */
    @BindView(R.id.sc_unlock_number)
    SwitchCompat hideKeypadText;

    /**
     * Static, and set in onCreate from the display metrics. cropImage uses them as both the crop
     * aspect ratio and the maximum output size, so they stay 0 until onCreate has run in this
     * process.
     */
    public static int screenWidth = 0, screenHeight = 0;
    /**
     * Static, so the count is shared by every instance and survives the activity being recreated.
     * It starts at 1, so the first feature tap opens directly and the second shows the
     * interstitial.
     */
    public static int adCounter = 1;
    /**
     * Collects every Rx subscription made by the permission and picker requests, so that onDestroy
     * can cancel them all in one call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final PermissionRequester rxPermissions = new PermissionRequester(this);
    /**
     * Null until a load succeeds. It is set back to null after each show or failed show so that
     * loadRewardedAd's null check lets a fresh load through.
     */
    private RewardedAd rewardedAd;
    boolean isAdLoading;
    /**
     * Stays -1 until onUserEarnedReward stores the reward amount. When the ad is dismissed,
     * HideAppIcon opens only if this is 0 or more.
     */
    private int rewardAmount = -1;

    /**
     * Starts UCrop on the picked image and writes a JPEG named "cropped.jpg" into the app's
     * external Pictures folder, replacing the previous crop each time. With a 1080x2340 screen,
     * the crop box is locked to 1080:2340 and the output is at most 1080x2340. The result returns
     * to onActivityResult under UCrop.REQUEST_CROP.
     */
    private void cropImage(Uri sourcePath) {

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        UCrop.of(sourcePath, Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "cropped.jpg")))
                .withAspectRatio(screenWidth, screenHeight)
                .withMaxResultSize(screenWidth, screenHeight)
                .withOptions(options)
                .start(MainActivity.this);
    }

    /**
     * Takes an index into the passcode_type array, either from the security type dialog or from
     * the stored "lock_type". Types 1 and above need a PIN, so they open ChangePassCodeActivity
     * with request 10, and that result branch completes activation. Type 0 (current time only, per
     * getPasscodeHint) needs no PIN and is activated right here.
     */
    private void onLockTypeSelected(int selectedLockType) {


        // For example, choosing index 2 sends extra lock_type=2 to ChangePassCodeActivity. This
        // branch writes nothing to preferences, and only the type-0 branch below stores
        // "lock_type".
        if (selectedLockType >= 1) {
            Intent intent = new Intent(this, ChangePassCodeActivity.class);
            intent.putExtra("lock_type", selectedLockType);
            startActivityForResult(intent, 10);
        } else {
            String lockType = getResources().getStringArray(R.array.passcode_type)[selectedLockType];
            preferences.edit().putInt("lock_type", selectedLockType).apply();
            tvPreview.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            // A new lock type always starts with the reverse modifier off. It can be turned back
            // on only through showReverseModifierDialog.
            scEnableReverseModifier.setChecked(false);
            preferences.edit().putBoolean("is_reverse_modifier_enabled", false).apply();
            // Checking the switch while it is off also fires onCheckedChange, which starts
            // LockService and stores "is_screenlock_activated" as true.
            scEnableLock.setChecked(true);
            llModifier.setVisibility(View.VISIBLE);

            startService(new Intent(MainActivity.this, LockService.class));
            tvPassCodeType.setText("Security Type - " + lockType);

            // If no recovery question has been saved, the user is sent to set one with request
            // 3000. Cancelling there makes onActivityResult disable the lock again.
            String recoveryQuestion = preferences.getString("recovery_question", "");
            if (TextUtils.isEmpty(recoveryQuestion)) {
                Intent intent1 = new Intent(this, SecurityPasscodeActivity.class);
                startActivityForResult(intent1, 3000);
            }
        }
    }

    /**
     * Turns the lock fully off and clears the reverse modifier. Unchecking the switch fires
     * onCheckedChange, which also stops the service and writes false. The explicit stop and writes
     * below still cover the case where the switch was already off and no change event fires.
     */
    private void disableScreenLock() {
        Intent mServiceIntent = new Intent(MainActivity.this, LockService.class);
        if (scEnableLock.isChecked())
            scEnableLock.setChecked(false);
        stopService(mServiceIntent);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_screenlock_activated", false);
        editor.putBoolean("is_reverse_modifier_enabled", false);
        editor.apply();

        llModifier.setVisibility(View.GONE);
        tvPreview.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * Returns the explanation text for the stored "lock_type". Any value outside 0 to 5 keeps the
     * initial default text. For example, with type 3, PIN 12 and time 10:20, the reversed PIN 21
     * plus the reversed minute 02 gives 2102.
     */
    private String getPasscodeHint() {
        String message = "If you select security type - PIN+Current time, Your selected pin is 12 and current time 10:20 " +
                "your passcode will be (Reverse PIN)21 + (Reverse time)0201 = 210201.";
        int lockType = preferences.getInt("lock_type", 0);
        switch (lockType) {
            case 0:
                message = "You choose Current time passcode, Suppose current time is 10:20 your passcode will be (Reverse time)0201.";
                break;
            case 1:
                message = "You choose PIN+Current time passcode , Suppose your selected pin is 12 and current time 10:20 " +
                        "your passcode will be (Reverse PIN)21 + (Reverse time)0201 = 210201.";
                break;
            case 2:
                message = "You choose PIN+Hour passcode, Suppose your selected pin is 12 and current time 10:20 " +
                        "your passcode will be (Reverse PIN)21 + (Reverse hour)01 = 2101.";
                break;
            case 3:
                message = "You choose PIN+Minute passcode, Suppose your selected pin is 12 and current time 10:20 " +
                        "your passcode will be (Reverse PIN)21 + (Reverse minute)02 = 2102.";
                break;
            case 4:
                message = "You choose PIN only passcode, Suppose your selected pin is 1234  " +
                        "your passcode will be (Reverse PIN)4321.";
                break;
            case 5:
                message = "You choose PIN+Day passcode, Suppose your selected pin is 12 and current date 10 july 2016 " +
                        "your passcode will be (Reverse PIN)21 + (Reverse day)01 = 2101.";
                break;
        }
        return message;
    }

    /**
     * Copies the stored settings into the views. It runs in onCreate after ButterKnife.bind. The
     * stored "lock_type" must be a valid index into passcode_type, because an out-of-range value
     * makes the array lookup throw.
     */
    private void refreshSettings() {
        boolean isScreenLockActivated = preferences.getBoolean("is_screenlock_activated", false);
        String lockType = getResources().getStringArray(R.array.passcode_type)[preferences.getInt("lock_type", 0)];

        tvPassCodeType.setText("Security Type - " + lockType);
        // sc_enable_lock is bound to onCheckedChange, so a change of state here also starts or
        // stops the service and rewrites the same flag. The explicit start or stop below handles
        // the case where the state did not change and no event fires.
        scEnableLock.setChecked(isScreenLockActivated);
        if (isScreenLockActivated) {
            startService(new Intent(MainActivity.this, LockService.class));
            tvPreview.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            llModifier.setVisibility(View.VISIBLE);
        } else {
            stopService(new Intent(MainActivity.this, LockService.class));
            llModifier.setVisibility(View.GONE);
            tvPreview.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // Vibration, sound and lock-during-call default to on when nothing is stored; the rest
        // default to off. scForgotPasscode and scEnableReverseModifier are not in the
        // @OnCheckedChanged list, so setting them here writes nothing back.
        scForgotPasscode.setChecked(preferences.getBoolean("enable_forgot_passcode", false));
        scVibration.setChecked(preferences.getBoolean("is_vibration_enable", true));
        sc24HourFormat.setChecked(preferences.getBoolean("is_screenlock_clock_24hour", false));
        scEnableReverseModifier.setChecked(preferences.getBoolean("is_reverse_modifier_enabled", false));
        scSound.setChecked(preferences.getBoolean("is_sound_enable", true));
        hideKeypadText.setChecked(preferences.getBoolean("hide_keypad_key", false));
        scEnableLockDuringCall.setChecked(preferences.getBoolean("is_lock_enable_during_call", true));
    }

    /**
     * Handles the crop result, request 3000 (recovery question), request 10 (passcode set) and
     * request 2000 (widget id). The results of requests 1 and 2 fall through every branch without
     * action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because UCrop.RESULT_ERROR is tested in the next branch before any request code is
        // compared, an error result from any request lands there, not in the 3000, 10 or 2000
        // branches.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                SharedPreferences.Editor editor = preferences.edit();
                // The value 1 is what this code writes for an image that came through the camera
                // or gallery crop. The saved path is the file that cropImage chose as its output.
                editor.putInt("wallpaper_select_from", 1);

                Log.e("url", new File(resultUri.getPath()).getAbsolutePath());
                editor.putString("gallery_wallpaper_url", new File(resultUri.getPath()).getAbsolutePath());
                editor.apply();

                // Moves an even counter on to odd, so the next feature tap after a crop opens
                // without an interstitial.
                updateAdCounter();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        } else if (requestCode == 3000) {
            // The forgot-passcode option turns on only when a recovery question was actually
            // confirmed.
            if (resultCode == RESULT_OK) {
                scForgotPasscode.setChecked(true);
                preferences.edit().putBoolean("enable_forgot_passcode", true).apply();
            } else if (TextUtils.isEmpty(preferences.getString("recovery_question", ""))) {
                // Only a lock still without a recovery question is given up; backing out of the
                // forgot-passcode row keeps the question already saved, and the lock with it.
                disableScreenLock();
            }
        } else if (requestCode == 10) {
            // A passcode was set successfully, so the lock is activated with the reverse modifier
            // reset and the type label refreshed from the stored "lock_type". Any other result
            // undoes activation through disableScreenLock.
            if (resultCode == RESULT_OK) {
                startService(new Intent(this, LockService.class));
                preferences.edit().putBoolean("is_screenlock_activated", true).apply();

                startService(new Intent(MainActivity.this, LockService.class));
                scEnableReverseModifier.setChecked(false);
                preferences.edit().putBoolean("is_reverse_modifier_enabled", false).apply();

                tvPreview.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);

                scEnableLock.setChecked(true);
                int type = preferences.getInt("lock_type", 0);
                String lockType = getResources().getStringArray(R.array.passcode_type)[type];
                tvPassCodeType.setText("Security Type - " + lockType);

                llModifier.setVisibility(View.VISIBLE);
                String recoveryQuestion = preferences.getString("recovery_question", "");
                if (TextUtils.isEmpty(recoveryQuestion)) {
                    Intent intent1 = new Intent(this, SecurityPasscodeActivity.class);
                    startActivityForResult(intent1, 3000);
                }
            } else {
                disableScreenLock();
            }
        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            // When the extra is absent, the stored widget id falls back to -1.
            int mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            preferences.edit().putInt("app_widget_id", mAppWidgetId).apply();
        }
    }

    /**
     * ButterKnife routes a click on every listed view id to this single method, which then
     * switches on the id.
     */
    @OnClick({R.id.btn_install_now, R.id.cv_app_lock, R.id.btn_install_now_skin, R.id.cv_skin_diseases, R.id.tv_applock, R.id.ll_notification, R.id.ll_modifier, R.id.ll_hide_icon, R.id.ll_forgot_passcode, R.id.ll_enable_lock, R.id.tv_change_wallpaper, R.id.tv_preview, R.id.tv_colors, R.id.tv_themes, R.id.tv_change_keypad, R.id.tv_owner_info, R.id.tv_more_app, R.id.tv_rate_us, R.id.tv_feedback, R.id.tv_share_with_friends, R.id.tv_disable_system_lock, R.id.tv_change_passcode, R.id.tv_wallpaper_camera, R.id.tv_wallpaper_gallery, R.id.tv_change_slide_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_install_now:
            case R.id.cv_app_lock:
                // Opens a store listing through the market scheme. "hide_knock_lock_ads" is
                // written only if the activity actually started, and onCreate then hides the
                // cv_app_lock card. When no app handles the scheme, the catch shows a toast
                // instead.
                Uri uri = Uri.parse("market://details?id=com.example.applock");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                    preferences.edit().putBoolean("hide_knock_lock_ads", true).apply();
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Please install market app", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_install_now_skin:
            case R.id.cv_skin_diseases:
                uri = Uri.parse("market://details?id=com.example.skindiseases");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Please install market app", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_applock:
                uri = Uri.parse("market://details?id=com.example.timepassword.applock");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Please install market app", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_notification:
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                break;
            // Turning the modifier off happens at once. Turning it on happens only when the user
            // presses Ok in showReverseModifierDialog.
            case R.id.ll_modifier:
                if (scEnableReverseModifier.isChecked()) {
                    scEnableReverseModifier.setChecked(false);
                    preferences.edit().putBoolean("is_reverse_modifier_enabled", false).apply();
                } else {
                    showReverseModifierDialog();
                }
                break;
            case R.id.ll_hide_icon:
                // Either flag opens the screen directly. Otherwise the user is offered a rewarded
                // video, and earning the reward opens HideAppIcon from showRewardedAd.
                if (preferences.getBoolean("is_ads_removed", false) || preferences.getBoolean("user_rewarded", false)) {
                    startActivity(new Intent(this, HideAppIcon.class));
                } else {
                    showWatchVideoDialog();
                }
                break;
            case R.id.ll_forgot_passcode:
                // Turning the option off is immediate. Turning it on goes through
                // SecurityPasscodeActivity (request 3000), and the switch is checked only when
                // that returns RESULT_OK.
                if (scForgotPasscode.isChecked()) {
                    scForgotPasscode.setChecked(false);
                    preferences.edit().putBoolean("enable_forgot_passcode", false).apply();
                } else {
                    startSecurityPasscodeActivity();
                    updateAdCounter();
                }
                break;
            case R.id.ll_enable_lock:
                // Read before any change, so this holds the state the user is tapping away from.
                boolean isScreenLockEnabled = scEnableLock.isChecked();

                if (!isScreenLockEnabled) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On Android M and above, the overlay permission comes first. This tap
                        // then only shows the dialog, and the user has to tap again after granting
                        // it.
                        if (!Settings.canDrawOverlays(this)) showOverlayPermissionDialog();
                        else {
                            // The phone-state permission request is made on every version, and its
                            // grant result is passed to enableScreenLock.
                            disposables.add(rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                                    .subscribe(this::enableScreenLock));
                        }
                    } else {
                        disposables.add(rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                                .subscribe(this::enableScreenLock));
                    }
                } else {
                    Intent mServiceIntent = new Intent(this, LockService.class);
                    // Unchecking also fires onCheckedChange, which stops the service and writes
                    // false as well. The steps below match disableScreenLock.
                    scEnableLock.setChecked(!isScreenLockEnabled);
                    stopService(mServiceIntent);

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("is_screenlock_activated", false);
                    editor.putBoolean("is_reverse_modifier_enabled", false);
                    editor.apply();

                    llModifier.setVisibility(View.GONE);
                    tvPreview.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_change_wallpaper:
                // Each feature row goes through showAdThenOpenFeature, which eventually calls
                // openFeatureScreen with the same id.
                showAdThenOpenFeature(R.id.tv_change_wallpaper);
                break;
            case R.id.tv_preview:
                showAdThenOpenFeature(R.id.tv_preview);
                break;
            case R.id.tv_colors:
                showAdThenOpenFeature(R.id.tv_colors);
                break;
            case R.id.tv_themes:
                showAdThenOpenFeature(R.id.tv_themes);
                break;
            case R.id.tv_change_keypad:
                showAdThenOpenFeature(R.id.tv_change_keypad);
                break;
            case R.id.tv_owner_info:
                showAdThenOpenFeature(R.id.tv_owner_info);
                break;
            case R.id.tv_more_app:
                AppLinks.openMoreApps(this);
                break;
            case R.id.tv_rate_us:
                AppLinks.rateApp(this);
                break;
            case R.id.tv_feedback:
                AppLinks.sendFeedback(this, "feedback@support.example");
                break;
            case R.id.tv_share_with_friends:
                AppLinks.shareApp(this);
                break;
            case R.id.tv_disable_system_lock:
                // Opens the system screen for setting a new device password with request 1, whose
                // result onActivityResult ignores.
                startActivityForResult(new Intent("android.app.action.SET_NEW_PASSWORD"), 1);
                break;
            case R.id.tv_change_passcode:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without the overlay permission, return exits onClick before the type dialog
                    // is built.
                    if (!Settings.canDrawOverlays(this)) {
                        showOverlayPermissionDialog();
                        return;
                    }
                }
                showSecurityTypeDialog();
                break;

            case R.id.tv_wallpaper_camera:
                // The camera needs both storage and camera permission, and requestEachCombined
                // reports one combined Permission to onCameraPermissionResult.
                disposables.add(rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).subscribe(this::onCameraPermissionResult));

                break;
            case R.id.tv_wallpaper_gallery:
                disposables.add(rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(this::onGalleryPermissionResult));

                break;
            case R.id.tv_change_slide_text:
                // The dialog stays open after a rejected entry, and only a successful save
                // dismisses it through currentDialog.
                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                View inflate = getLayoutInflater().inflate(R.layout.dialog_change_slide_text, null);
                AppCompatEditText slideTextInput = inflate.findViewById(R.id.et_slide_text);
                inflate.findViewById(R.id.tv_change_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The length is checked on the trimmed text, but the untrimmed text is
                        // stored. For example, "  ab  " is rejected with a trimmed length of 2,
                        // while " hello " is saved with its spaces.
                        if (slideTextInput.getText().toString().trim().length() < 5) {
                            Toast.makeText(MainActivity.this, "Sliding text should have atleast 5 characters.", Toast.LENGTH_SHORT).show();
                        } else {
                            preferences.edit().putString("slide_text", slideTextInput.getText().toString()).apply();
                            Toast.makeText(MainActivity.this, "Sliding text change successfully.", Toast.LENGTH_SHORT).show();

                            if (currentDialog != null)
                                currentDialog.dismiss();
                        }

                    }
                });
                builder.setView(inflate);
                currentDialog = builder.create();
                currentDialog.show();
        }
    }

    /**
     * Opens the camera picker only if the combined permission result is granted; otherwise it
     * explains which settings to turn on.
     */
    private void onCameraPermissionResult(Permission permission) throws Exception {
        if (permission.granted) {
            requestPermission(imagepicker.ImageSource.CAMERA);
        } else {
            Toast.makeText(this, "To enable this feature, Please turn on Camera , File and Media  permissions in Settings > Permissions.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as the camera handler, but for the gallery with a single storage permission.
     */
    private void onGalleryPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            requestPermission(imagepicker.ImageSource.GALLERY);
        } else {
            Toast.makeText(this, "To enable this feature, Please turn on Files and Media permission in Settings > Permissions.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads a rewarded ad only when none is held, so repeated calls cannot stack loads. It runs
     * from onCreate and again after each show or failed show.
     */
    private void loadRewardedAd() {
        if (rewardedAd == null) {
            RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    rewardedAd = null;
                    isAdLoading = false;
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    MainActivity.this.rewardedAd = rewardedAd;
                    isAdLoading = false;
                }
            });
        }
    }

    /**
     * Opens the image picker for the given source through the support fragment manager, and pipes
     * the chosen Uri into cropImage. The subscription is added to disposables.
     */
    private void requestPermission(final imagepicker.ImageSource source) {
        disposables.add(imagepicker.ImagePicker.Companion.with(MainActivity.this.getSupportFragmentManager())
                .requestImage(source)
                .subscribe(this::cropImage));
    }

    /**
     * Maps a feature row's id to its screen. An id not listed here opens nothing.
     */
    private void openFeatureScreen(int viewId) {
        switch (viewId) {
            case R.id.tv_change_wallpaper:
                startActivity(new Intent(MainActivity.this, WallpaperSelectionActivity.class));
                break;
            case R.id.tv_themes:
                startActivity(new Intent(MainActivity.this, ThemesActivity.class));
                break;
            case R.id.tv_colors:
                startActivity(new Intent(MainActivity.this, ColorSelectionActivity.class));
                break;
            case R.id.tv_preview:
                Intent intent = new Intent(MainActivity.this, ShutterPassChangeActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing ShutterPassChangeActivity back to
                // the front instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.tv_change_keypad:
                startActivity(new Intent(this, KeypadImageSettingActivity.class));
                break;
            case R.id.tv_owner_info:
                startActivity(new Intent(this, OwnerInfoActivity.class));
                break;
        }
    }

    // Shows the interstitial on every second call; the screen opens once it is closed or fails.
    private void showAdThenOpenFeature(int viewId) {
        // The callback is attached before the counter check, so it is already in place on calls
        // where the ad is not shown.
        if (getInterstitialAd() != null) {
            getInterstitialAd().setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    setInterstitialAd(null);
                    // A shown interstitial is dropped and a new one is loaded, so later even
                    // counts have an ad ready.
                    loadInterstitial();
                    openFeatureScreen(viewId);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    openFeatureScreen(viewId);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }
            });
        }
        // Trace: a counter of 1 opens the screen and becomes 2. The next tap shows the ad and
        // opens the screen on dismissal, and the counter becomes 3. With no ad loaded, the screen
        // opens at once and the counter still advances.
        if (getInterstitialAd() != null && adCounter % 2 == 0) {
            getInterstitialAd().show(this);
        } else {
            openFeatureScreen(viewId);
        }
        adCounter++;
    }

    /**
     * Skips the adjustment once ads are removed. Otherwise it turns an even count odd so that the
     * next feature tap opens without an ad.
     */
    private void updateAdCounter() {
        if (!preferences.getBoolean("is_ads_removed", false)) {
            if (adCounter % 2 == 0)
                adCounter++;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobileAds.initialize(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // The screen size is captured here for cropImage's aspect ratio and maximum size.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        MainActivity.screenWidth = metrics.widthPixels;

        AppWidgetManager.getInstance(this);
        new AppWidgetHost(this, 20037);

        refreshSettings();

        FrameLayout adContainer = findViewById(R.id.flAdsContainer);

        loadInterstitial();
        adContainer.setVisibility(View.GONE);
        // The app-lock promotion card is hidden once its store listing was opened successfully in
        // onClick.
        boolean knockLockAdds = preferences.getBoolean("hide_knock_lock_ads", false);
        if (knockLockAdds) {
            findViewById(R.id.cv_app_lock).setVisibility(View.GONE);
        }

        loadNativeAd(cvAdContent);
        loadRewardedAd();

    }

    /**
     * Asks the user to grant the overlay permission. Allow opens the system overlay settings with
     * request 2, whose result is not handled, so the user has to repeat the original tap
     * afterwards.
     */
    private void showOverlayPermissionDialog() {
        final androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialog.setMessage("For enable lock screen required a permission SHOW_SYSTEM_ALERT_WINDOW, So please fulfill this " +
                "functionality allow application to access this permission.")
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent1 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        startActivityForResult(intent1, 2);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialog.create().show();

    }

    /**
     * Shows the passcode example for the current lock type. Only Ok turns the modifier on, and
     * closing the dialog any other way leaves it off.
     */
    private void showReverseModifierDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialog.setTitle("Note");
        alertDialog.setMessage(getPasscodeHint())
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        scEnableReverseModifier.setChecked(true);
                        preferences.edit().putBoolean("is_reverse_modifier_enabled", true).apply();
                    }
                });
        alertDialog.create().show();
    }

    /**
     * Lists the passcode types with none preselected (-1). A tap closes the dialog and passes the
     * chosen index to onLockTypeSelected.
     */
    private void showSecurityTypeDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialog.setTitle("Select Security Type");
        alertDialog.setSingleChoiceItems(R.array.passcode_type, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onLockTypeSelected(which);
            }
        });
        alertDialog.create().show();
    }

    /**
     * Watch calls showRewardedAd, which does nothing when no rewarded ad has finished loading yet.
     */
    private void showWatchVideoDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialog.setMessage("Watch full video to use this premium feature.")
                .setPositiveButton("Watch", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        showRewardedAd();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialog.create().show();
    }

    /**
     * The reward listener records rewardAmount before the ad is dismissed, so the dismiss callback
     * can decide whether to open HideAppIcon. Both the dismiss and the failure paths clear
     * rewardedAd and then reload it.
     */
    private void showRewardedAd() {
        if (rewardedAd == null) {
            return;
        }
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                if (rewardAmount >= 0) {
                    startActivity(new Intent(MainActivity.this, HideAppIcon.class));
                }
                loadRewardedAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                rewardedAd = null;
                Toast.makeText(MainActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                loadRewardedAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
        rewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                rewardAmount = rewardItem.getAmount();
            }
        });
    }

    /**
     * Uses request 3000, so the result goes to the recovery-question branch of onActivityResult.
     */
    private void startSecurityPasscodeActivity() {
        startActivityForResult(new Intent(this, SecurityPasscodeActivity.class), 3000);
    }

    /**
     * Both buttons finish the activity, but only Rate Us stores "is_app_rated". That means
     * pressing back keeps showing this dialog until the user rates.
     */
    private void showRateDialog() {
        final androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialog.setTitle("Rate Love Time Password");
        alertDialog.setMessage("If you enjoy using Love Time Password App, would you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support!")
                .setPositiveButton("Rate Us",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                AppLinks.rateApp(MainActivity.this);
                                preferences.edit().putBoolean("is_app_rated", true).apply();
                                finish();
                            }
                        })
                .setNegativeButton("Remind me later",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
        alertDialog.create().show();
    }

    /**
     * Once the app is rated, back behaves normally and then launches the home screen. Before that,
     * back only shows the rate dialog.
     */
    @Override
    public void onBackPressed() {
        if (preferences.getBoolean("is_app_rated", false)) {
            super.onBackPressed();
            goToHomeScreen();
        } else {
            showRateDialog();
        }
    }

    /**
     * Sends an ACTION_MAIN intent with CATEGORY_HOME, so the launcher comes to the front instead
     * of the previous app.
     */
    private void goToHomeScreen() {
        Intent homeScreenIntent = new Intent(Intent.ACTION_MAIN);
        homeScreenIntent.addCategory(Intent.CATEGORY_HOME);
        homeScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeScreenIntent);
    }

    /**
     * Cancels pending permission and picker subscriptions so their callbacks do not run against a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the first-time flag the first time the screen is left, and rewrites false on
        // every later pause.
        preferences.edit().putBoolean("is_first_time_user", false).apply();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The remove-ads item is always hidden.
        menu.findItem(R.id.action_remove_ads).setVisible(false);
        return true;
    }

    /**
     * Runs for user taps and also for programmatic setChecked calls that change state, such as
     * those in refreshSettings and onLockTypeSelected. Each case writes the switch state to its
     * preference key.
     */
    @OnCheckedChanged({R.id.sc_enable_lock, R.id.sc_24_hour_format, R.id.sc_vibration, R.id.sc_sound, R.id.sc_unlock_number, R.id.sc_enable_lock_during_call})
    public void onCheckedChange(final CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.sc_enable_lock:

                Intent mServiceIntent = new Intent(MainActivity.this, LockService.class);

                if (isChecked) {
                    // The service runs exactly while the switch is on, and the stored flag follows
                    // the same value.
                    startService(mServiceIntent);
                } else {
                    stopService(mServiceIntent);
                }
                preferences.edit().putBoolean("is_screenlock_activated", isChecked).apply();
                break;
            case R.id.sc_24_hour_format:
                preferences.edit().putBoolean("is_screenlock_clock_24hour", isChecked).apply();
                break;
            case R.id.sc_vibration:
                preferences.edit().putBoolean("is_vibration_enable", isChecked).apply();
                break;
            case R.id.sc_sound:
                preferences.edit().putBoolean("is_sound_enable", isChecked).apply();
                break;
            case R.id.sc_unlock_number:
                preferences.edit().putBoolean("hide_keypad_key", isChecked).apply();
                break;
            case R.id.sc_enable_lock_during_call:
                if (!isChecked) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        // Turning this option off is refused without the phone-state permission.
                        // Setting the switch back to true re-enters this method with isChecked
                        // true, which stores true, and the return stops the false value from being
                        // written.
                        scEnableLockDuringCall.setChecked(true);
                        return;
                    }
                }
                preferences.edit().putBoolean("is_lock_enable_during_call", isChecked).apply();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes every menu selection without any action.
        return true;
    }

    /**
     * Re-runs lock type selection with the stored "lock_type". Type 0 activates immediately, while
     * other types open ChangePassCodeActivity. The flag write and service start below then run
     * straight after that call.
     */
    private void enableScreenLock(Boolean granted) throws Exception {
        onLockTypeSelected(preferences.getInt("lock_type", 0));
        preferences.edit().putBoolean("is_screenlock_activated", true).apply();
        startService(new Intent(this, LockService.class));
        llModifier.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Re-read on every resume so that the switch shows the stored icon state each time the
        // user returns to this screen.
        scHideIcon.setChecked(preferences.getBoolean("is_app_icon_hidden", false));

    }
}
