/*
 * Connects MainActivity to its layout. The constructor finds each view by id in source and stores
 * a typed reference in the activity's field. It then attaches listeners that forward to onClick or
 * onCheckedChange. Each view that gets a listener is also kept in this object's own fields,
 * because unbind has to reach it again to remove the listener after the activity's fields are
 * nulled. A binding is used once: unbind clears target, and a second call throws.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the main screen's 17 fields, sends every row's click to onClick and the six option
 * switches' changes to onCheckedChange. Each listened view is kept so unbind can detach it.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind and checked there to catch a second unbind.
   */
  private MainActivity target;

  /**
   * This and the fields below hold views that carry a listener, kept only so unbind can detach
   * them. Views bound as fields without a listener, such as toolbar, are not kept here.
   */
  private View tvPreviewView;
  private View llForgotPasscodeView;
  private View llModifierView;
  private View scEnableLockView;
  private View sc24HourFormatView;
  private View scVibrationView;
  private View scSoundView;
  private View scUnlockNumberView;
  private View scEnableLockDuringCallView;
  private View btnInstallNowView;
  private View cvAppLockView;
  private View btnInstallNowSkinView;
  private View cvSkinDiseasesView;
  private View tvApplockView;
  private View llNotificationView;
  private View llHideIconView;
  private View llEnableLockView;
  private View tvChangeWallpaperView;
  private View tvColorsView;
  private View tvThemesView;
  private View tvChangeKeypadView;
  private View tvOwnerInfoView;
  private View tvMoreAppView;
  private View tvRateUsView;
  private View tvFeedbackView;
  private View tvShareWithFriendsView;
  private View tvDisableSystemLockView;
  private View tvChangePasscodeView;
  private View tvWallpaperCameraView;
  private View tvWallpaperGalleryView;
  private View tvChangeSlideTextView;

  /**
   * Must run on the main thread; source is the root searched for every id, and one missing id
   * fails the whole binding.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a listener target.
    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is missing or the view is not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPassCodeType = Utils.findRequiredViewAsType(source, R.id.tv_pass_code_type, "field 'tvPassCodeType'", TextView.class);
    // click returns the found view with its listener attached; castView then checks it against
    // TextView before it is stored in the activity.
    view = click(source, R.id.tv_preview, "field 'tvPreview' and method 'onClick'", target);
    target.tvPreview = Utils.castView(view, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    // Kept for unbind, which removes its click listener and then drops this reference.
    tvPreviewView = view;
    view = click(source, R.id.ll_forgot_passcode, "field 'llForgotPasscode' and method 'onClick'", target);
    target.llForgotPasscode = Utils.castView(view, R.id.ll_forgot_passcode, "field 'llForgotPasscode'", LinearLayout.class);
    llForgotPasscodeView = view;
    view = click(source, R.id.ll_modifier, "field 'llModifier' and method 'onClick'", target);
    target.llModifier = Utils.castView(view, R.id.ll_modifier, "field 'llModifier'", LinearLayout.class);
    llModifierView = view;
    // Bound as a plain View, so no type check is made.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.cvAdContent = Utils.findRequiredViewAsType(source, R.id.cv_ad_content, "field 'cvAdContent'", FrameLayout.class);
    // This switch and the three below are fields only: no checked listener is attached, and unbind
    // merely nulls them.
    target.scForgotPasscode = Utils.findRequiredViewAsType(source, R.id.sc_forgot_passcode, "field 'scForgotPasscode'", SwitchCompat.class);
    target.scHideIcon = Utils.findRequiredViewAsType(source, R.id.sc_hide_icon, "field 'scHideIcon'", SwitchCompat.class);
    target.scNotification = Utils.findRequiredViewAsType(source, R.id.sc_notification, "field 'scNotification'", SwitchCompat.class);
    target.scEnableReverseModifier = Utils.findRequiredViewAsType(source, R.id.sc_enable_reverse_modifier, "field 'scEnableReverseModifier'", SwitchCompat.class);
    // The six option switches are fields and check targets at once; the cast happens before the
    // listener is attached, as ButterKnife generates it.
    view = Utils.findRequiredView(source, R.id.sc_enable_lock, "field 'scEnableLock' and method 'onCheckedChange'");
    target.scEnableLock = Utils.castView(view, R.id.sc_enable_lock, "field 'scEnableLock'", SwitchCompat.class);
    scEnableLockView = checked(view, target);
    view = Utils.findRequiredView(source, R.id.sc_24_hour_format, "field 'sc24HourFormat' and method 'onCheckedChange'");
    target.sc24HourFormat = Utils.castView(view, R.id.sc_24_hour_format, "field 'sc24HourFormat'", SwitchCompat.class);
    sc24HourFormatView = checked(view, target);
    view = Utils.findRequiredView(source, R.id.sc_vibration, "field 'scVibration' and method 'onCheckedChange'");
    target.scVibration = Utils.castView(view, R.id.sc_vibration, "field 'scVibration'", SwitchCompat.class);
    scVibrationView = checked(view, target);
    view = Utils.findRequiredView(source, R.id.sc_sound, "field 'scSound' and method 'onCheckedChange'");
    target.scSound = Utils.castView(view, R.id.sc_sound, "field 'scSound'", SwitchCompat.class);
    scSoundView = checked(view, target);
    // The switch with id sc_unlock_number is the activity's hideKeypadText field; its view is kept
    // as scUnlockNumberView.
    view = Utils.findRequiredView(source, R.id.sc_unlock_number, "field 'hideKeypadText' and method 'onCheckedChange'");
    target.hideKeypadText = Utils.castView(view, R.id.sc_unlock_number, "field 'hideKeypadText'", SwitchCompat.class);
    scUnlockNumberView = checked(view, target);
    view = Utils.findRequiredView(source, R.id.sc_enable_lock_during_call, "field 'scEnableLockDuringCall' and method 'onCheckedChange'");
    target.scEnableLockDuringCall = Utils.castView(view, R.id.sc_enable_lock_during_call, "field 'scEnableLockDuringCall'", SwitchCompat.class);
    scEnableLockDuringCallView = checked(view, target);
    // Views that are only click targets.
    btnInstallNowView = click(source, R.id.btn_install_now, "method 'onClick'", target);
    cvAppLockView = click(source, R.id.cv_app_lock, "method 'onClick'", target);
    btnInstallNowSkinView = click(source, R.id.btn_install_now_skin, "method 'onClick'", target);
    cvSkinDiseasesView = click(source, R.id.cv_skin_diseases, "method 'onClick'", target);
    tvApplockView = click(source, R.id.tv_applock, "method 'onClick'", target);
    llNotificationView = click(source, R.id.ll_notification, "method 'onClick'", target);
    llHideIconView = click(source, R.id.ll_hide_icon, "method 'onClick'", target);
    llEnableLockView = click(source, R.id.ll_enable_lock, "method 'onClick'", target);
    tvChangeWallpaperView = click(source, R.id.tv_change_wallpaper, "method 'onClick'", target);
    tvColorsView = click(source, R.id.tv_colors, "method 'onClick'", target);
    tvThemesView = click(source, R.id.tv_themes, "method 'onClick'", target);
    tvChangeKeypadView = click(source, R.id.tv_change_keypad, "method 'onClick'", target);
    tvOwnerInfoView = click(source, R.id.tv_owner_info, "method 'onClick'", target);
    tvMoreAppView = click(source, R.id.tv_more_app, "method 'onClick'", target);
    tvRateUsView = click(source, R.id.tv_rate_us, "method 'onClick'", target);
    tvFeedbackView = click(source, R.id.tv_feedback, "method 'onClick'", target);
    tvShareWithFriendsView = click(source, R.id.tv_share_with_friends, "method 'onClick'", target);
    tvDisableSystemLockView = click(source, R.id.tv_disable_system_lock, "method 'onClick'", target);
    tvChangePasscodeView = click(source, R.id.tv_change_passcode, "method 'onClick'", target);
    tvWallpaperCameraView = click(source, R.id.tv_wallpaper_camera, "method 'onClick'", target);
    tvWallpaperGalleryView = click(source, R.id.tv_wallpaper_gallery, "method 'onClick'", target);
    tvChangeSlideTextView = click(source, R.id.tv_change_slide_text, "method 'onClick'", target);
  }

  /**
   * Looks up a required view and sends its debounced clicks to target.onClick.
   */
  private static View click(View source, int id, String desc, final MainActivity target) {
    // desc is the text the library puts into the exception when the id is missing.
    View view = Utils.findRequiredView(source, id, desc);
    // Clicks pass through the library's debouncing listener, so a quick repeated tap reaches
    // onClick once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // One onClick serves all 25 click targets, each passing the view that was clicked.
        target.onClick(clicked);
      }
    });
    return view;
  }

  /**
   * Sends the switch's checked changes to target.onCheckedChange.
   */
  private static View checked(View view, final MainActivity target) {
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // buttonView lets one onCheckedChange serve all six switches, with isChecked as the new
        // state.
        target.onCheckedChange(buttonView, isChecked);
      }
    });
    // The same view is returned so the caller can keep it for unbind in the same statement.
    return view;
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of running again, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as used even if a later step throws.
    this.target = null;

    // The activity's view fields are nulled, so it no longer holds the views of its old layout.
    target.toolbar = null;
    target.tvPassCodeType = null;
    target.tvPreview = null;
    target.llForgotPasscode = null;
    target.llModifier = null;
    target.divider = null;
    target.cvAdContent = null;
    target.scEnableLock = null;
    target.scForgotPasscode = null;
    target.scHideIcon = null;
    target.scSound = null;
    target.scNotification = null;
    target.scEnableReverseModifier = null;
    target.sc24HourFormat = null;
    target.scVibration = null;
    target.scEnableLockDuringCall = null;
    target.hideKeypadText = null;

    ((CompoundButton) scEnableLockView).setOnCheckedChangeListener(null);
    // The cast is needed because the kept field is a plain View; removing the checked listener
    // drops the listener's reference to the activity.
    scEnableLockView = null;
    ((CompoundButton) sc24HourFormatView).setOnCheckedChangeListener(null);
    sc24HourFormatView = null;
    ((CompoundButton) scVibrationView).setOnCheckedChangeListener(null);
    scVibrationView = null;
    ((CompoundButton) scSoundView).setOnCheckedChangeListener(null);
    scSoundView = null;
    ((CompoundButton) scUnlockNumberView).setOnCheckedChangeListener(null);
    scUnlockNumberView = null;
    ((CompoundButton) scEnableLockDuringCallView).setOnCheckedChangeListener(null);
    scEnableLockDuringCallView = null;
    // Click listeners come off in the same way, so a view that outlives the binding no longer
    // calls onClick on the cleared activity.
    tvPreviewView.setOnClickListener(null);
    tvPreviewView = null;
    llForgotPasscodeView.setOnClickListener(null);
    llForgotPasscodeView = null;
    llModifierView.setOnClickListener(null);
    llModifierView = null;
    btnInstallNowView.setOnClickListener(null);
    btnInstallNowView = null;
    cvAppLockView.setOnClickListener(null);
    cvAppLockView = null;
    btnInstallNowSkinView.setOnClickListener(null);
    btnInstallNowSkinView = null;
    cvSkinDiseasesView.setOnClickListener(null);
    cvSkinDiseasesView = null;
    tvApplockView.setOnClickListener(null);
    tvApplockView = null;
    llNotificationView.setOnClickListener(null);
    llNotificationView = null;
    llHideIconView.setOnClickListener(null);
    llHideIconView = null;
    llEnableLockView.setOnClickListener(null);
    llEnableLockView = null;
    tvChangeWallpaperView.setOnClickListener(null);
    tvChangeWallpaperView = null;
    tvColorsView.setOnClickListener(null);
    tvColorsView = null;
    tvThemesView.setOnClickListener(null);
    tvThemesView = null;
    tvChangeKeypadView.setOnClickListener(null);
    tvChangeKeypadView = null;
    tvOwnerInfoView.setOnClickListener(null);
    tvOwnerInfoView = null;
    tvMoreAppView.setOnClickListener(null);
    tvMoreAppView = null;
    tvRateUsView.setOnClickListener(null);
    tvRateUsView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvShareWithFriendsView.setOnClickListener(null);
    tvShareWithFriendsView = null;
    tvDisableSystemLockView.setOnClickListener(null);
    tvDisableSystemLockView = null;
    tvChangePasscodeView.setOnClickListener(null);
    tvChangePasscodeView = null;
    tvWallpaperCameraView.setOnClickListener(null);
    tvWallpaperCameraView = null;
    tvWallpaperGalleryView.setOnClickListener(null);
    tvWallpaperGalleryView = null;
    // Last of the 25 click targets; every view kept by the constructor has now been released.
    tvChangeSlideTextView.setOnClickListener(null);
    tvChangeSlideTextView = null;
  }
}
