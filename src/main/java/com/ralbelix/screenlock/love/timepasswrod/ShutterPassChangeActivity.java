/*
 * Shows a lock screen as a full-screen overlay window with two swipeable pages, a passcode keypad
 * and a clock, and opens on the clock. onCreate reads the settings, builds the overlay, adds it
 * through WindowManager and registers a minute tick receiver that keeps the clock text current.
 * Each code typed on the keypad is checked against a value built from the saved passcode and the
 * hour and minute shown on the clock page, combined as the lock type says and optionally reversed.
 * A match, or any EventBus string other than "finish", vibrates, plays a sound, removes the
 * overlay and finishes the activity. Three wrong entries can open a security-question route to
 * unlock.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.app.KeyguardManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbelix.screenlock.love.timepasswrod.customview.ShimmerAnimator;
import com.ralbelix.screenlock.love.timepasswrod.customview.ShimmerTextView;
import com.ralbelix.screenlock.love.timepasswrod.service.LockService;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.MemoryPolicy;

import java.io.File;

import utils.CommonUtils;
import utils.WindowUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShutterPassChangeActivity extends androidx.appcompat.app.AppCompatActivity {
    private BlurLockView blurLockView;
    ParallaxViewPager pager;
    private LinearLayout forgotPasscodeLayout;
    @BindView(R.id.picture)
    ImageView bg;
    private WindowManager windowManager;
    private SharedPreferences prefs;
    private RelativeLayout rootLayout;
    private TextView timeText;
    private TextView dateText;
    private TextView ampmText;
    /**
     * Chooses between "HH:mm" and "hh:mm" in updateClock, and so also decides which hour digits
     * the passcode check reads from the clock text.
     */
    private boolean use24Hour;
    private ShutterPassChangeActivity.LockPagerAdapter pagerAdapter;
    private ShimmerTextView slideText;
    private BroadcastReceiver screenReceiver;
    /**
     * When true, every expected code is reversed before it is compared with the entry.
     */
    private boolean reverseModifierEnabled;

    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv_operator_name)
    TextView tvOperatorName;

    @BindView(R.id.iv_wifi)
    ImageView ivWifi;

    private AppWidgetManager appWidgetManager;
    private AppWidgetHost appWidgetHost;
    private ShimmerAnimator shimmerAnimator;
    /**
     * Counts wrong keypad entries since the activity was created. Nothing here resets it, so
     * showForgotOption sees exactly 3 only once.
     */
    int wrongAttempts;


    /**
     * style is a radio button id from the image style setting and picks a mask and frame pair. The
     * file is read with NO_CACHE, so a photo replaced at the same path shows its new content.
     */
    private void loadOwnerImage(int style, String path, final ImageView target) {
        Log.e("image url ", "" + Uri.parse(path));
        Picasso.get()
                .load(new File(path))
                .memoryPolicy(MemoryPolicy.NO_CACHE)

                .into(new Target() {
                       @Override
                       public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                           // These defaults equal the circular case, so a style id matching no
                           // case still gets the circular mask and frame.
                           int shapeDrawable = R.drawable.m9;
                           int frameDrawable = R.drawable.f9;

                           switch (style) {
                               case R.id.rb_circular:
                                   shapeDrawable = R.drawable.m9;
                                   frameDrawable = R.drawable.f9;
                                   break;

                               case R.id.rb_rounded:
                                   shapeDrawable = R.drawable.m2;
                                   frameDrawable = R.drawable.f2;
                                   break;
                               case R.id.rb_heart:
                                   shapeDrawable = R.drawable.m3;
                                   frameDrawable = R.drawable.f3;
                                   break;
                               case R.id.rb_star:
                                   shapeDrawable = R.drawable.m1;
                                   frameDrawable = R.drawable.f1;
                                   break;
                           }
                           // The loaded bitmap is cut to the mask shape and framed before it is
                           // shown, so the view never shows the raw photo.
                           target.setImageBitmap(CommonUtils.getMaskedBitmap(target.getContext(), bitmap, shapeDrawable, frameDrawable));

                       }

                       @Override
                       public void onPrepareLoad(Drawable placeHolderDrawable) {
                           // Picasso holds a Target weakly; the view keeps this one.
                           target.setTag(this);


                       }

                       // On a failed load the view keeps whatever it showed before.
                       @Override
                       public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                       }
                   }
                );


    }

    /**
     * Once the keypad page is reached, paging is switched off when the int stored under key "2"
     * equals 2, so the user cannot swipe back to the clock from there.
     */
    class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (position == 0) {
                if (prefs.getInt("2", 0) == 2) {
                    pager.setPagingEnabled(false);
                }
            }
        }
    }


    /**
     * Example: with the modifier on, "0945" becomes "5490"; with it off the string is returned
     * unchanged.
     */
    private String applyReverseModifier(String passcode) {
        return reverseModifierEnabled ? new StringBuilder(passcode)
                .reverse()
                .toString() : passcode;
    }

    private View createPasscodeView(View rootView) {
        View root = getLayoutInflater().inflate(R.layout.fragment0, null);
        blurLockView = root.findViewById(R.id.blurlockview);
        forgotPasscodeLayout = root.findViewById(R.id.ll_forgot_passcode);
        // Back on the recovery panel hides it and shows the keypad again.
        forgotPasscodeLayout.findViewById(R.id.tv_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        blurLockView.setVisibility(View.VISIBLE);
                        forgotPasscodeLayout.setVisibility(View.GONE);
                    }
                });

        final TextView securityQuestionText = forgotPasscodeLayout.findViewById(R.id.tv_security_question);
        final EditText securityAnswerInput = forgotPasscodeLayout.findViewById(R.id.et_security_answer);
        securityQuestionText.setText(prefs.getString("recovery_question", ""));
        // The stored answer is read once, when the page is built; a later change takes effect on
        // the next build.
        final String recoveryPasscode = prefs.getString("recovery_passcode", "");
        forgotPasscodeLayout.findViewById(R.id.tv_open_lock)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The comparison ignores case, so "Blue" matches a stored "blue". A match
                        // unlocks directly, with no keypad code needed.
                        if (securityAnswerInput.getText()
                                .toString()
                                .toLowerCase()
                                .equalsIgnoreCase(recoveryPasscode)) {
                            unlockAndFinish();
                        } else {
                            securityAnswerInput.setError("Wrong passcode");
                        }
                    }
                });

        //setting length of passcode
        final int lockType = prefs.getInt("lock_type", 0);
        // Lock type 1 is given a length of 6, every other type a length of 4.
        if (lockType == 1) {
            blurLockView.setPasswordLength(6);
            blurLockView.setCorrectPassword("abcdef");
        } else {
            blurLockView.setPasswordLength(4);
            blurLockView.setCorrectPassword("abcd");
        }


        //customizing blurlockview text
        blurLockView.setTextColor(Color.parseColor(prefs.getString("keypad_text_color", "#ffffff")));
        blurLockView.setLeftButton("");
        blurLockView.setBlurRadius(1);
        blurLockView.setTitle("Enter Passcode");
        blurLockView.setRightButton("Cancel");
        // the lock type decides how the clock time and the saved passcode build the expected code
        blurLockView.setOnPasswordInputListener(new BlurLockView.OnPasswordInputListener() {
            @Override
            public void onPasswordEntered(String pass) {

                // The passcode is read again on each entry, so a changed setting applies at once.
                String passcode = prefs.getString("passcode", "");
                // The clock text such as "09:45" splits into {"09", "45"}, so the check follows
                // the time on screen, in 12-hour form unless 24-hour is set.
                String[] timeStamp = timeText.getText()
                        .toString()
                        .split(":");
                // Example with passcode "12" at 09:45: type 0 expects "0945", type 1 "120945",
                // type 2 "1209", type 3 "1245", type 4 "12". Type 5 adds the day of month, e.g.
                // "1207" on the 7th. Any case that matches unlocks and returns.
                switch (lockType) {
                    case 0:
                        if (pass.equalsIgnoreCase(applyReverseModifier(timeStamp[0] + timeStamp[1]))) {
                            unlockAndFinish();
                            return;
                        }
                        break;
                    case 1:
                        if (pass.equalsIgnoreCase(applyReverseModifier(passcode + timeStamp[0] + timeStamp[1]))) {
                            unlockAndFinish();
                            return;
                        }
                        break;
                    case 2:
                        if (pass.equalsIgnoreCase(applyReverseModifier(passcode + timeStamp[0]))) {
                            unlockAndFinish();
                            return;
                        }
                        break;
                    case 3:
                        if (pass.equalsIgnoreCase(applyReverseModifier(passcode + timeStamp[1]))) {
                            unlockAndFinish();
                            return;
                        }
                        break;
                    case 4:
                        if (pass.equalsIgnoreCase(applyReverseModifier(passcode))) {
                            unlockAndFinish();
                            return;
                        }
                        break;
                    case 5:
                        if (pass.equalsIgnoreCase(applyReverseModifier(passcode + CommonUtils.formatCurrentDate("dd")))) {
                            unlockAndFinish();
                            return;
                        }
                        break;
                }
                // Reached only when nothing matched, including for lock types outside 0 to 5. The
                // input is cleared, a 200 ms buzz marks the wrong entry, and the failure is
                // counted.
                blurLockView.clearInput();
                if (prefs.getBoolean("is_vibration_enable", true) && getSystemService(Context.VIBRATOR_SERVICE) != null) {
                    ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                }
                wrongAttempts++;
                showForgotOption();


            }

            @Override
            public void onKeyPressed(String text) {
                // Each key press gets a short 20 ms buzz when vibration is enabled.
                if (prefs.getBoolean("is_vibration_enable", true) && getSystemService(Context.VIBRATOR_SERVICE) != null) {
                    ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20);
                }
            }

            @Override
            public void onPasswordCleared(String clear) {

            }

        });
        return root;
    }

    /**
     * Vibration and sound both default to on when the setting has never been saved.
     */
    private void unlockAndFinish() {
        if (prefs.getBoolean("is_vibration_enable", true)) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
        if (prefs.getBoolean("is_sound_enable", true)) {
            MediaPlayer player = MediaPlayer.create(getBaseContext(), R.raw.a);
            // Released once the sound has played.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
        // The overlay is removed before finish, because it lives in WindowManager and finishing
        // the activity alone would leave it on screen.
        windowManager.removeView(rootLayout);
        finish();
    }

    /**
     * 0 uses a drawable id saved in the settings as the pager background. 1 loads a gallery file
     * into the bg image and makes the pager transparent so that image shows through. Other values
     * change nothing.
     */
    private void applyWallpaper(int wallpaperFrom) {
        switch (wallpaperFrom) {
            case 0:
                int selectedWallpaper = prefs.getInt("selected_wallpaper_url", R.drawable.c);
                pager.setBackgroundAsset(selectedWallpaper);
                break;

            case 1:
                String galleryUrl = prefs.getString("gallery_wallpaper_url", "");
                Picasso.get()
                        .load(new File(galleryUrl))
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(bg);
                pager.setBackgroundAsset(R.drawable.transparent);
                break;

        }
    }

    /**
     * Only on exactly the third wrong entry, and only when a recovery question is saved, does the
     * left button become "Forgot passcode", which swaps the keypad for the recovery panel.
     */
    private void showForgotOption() {
        if (wrongAttempts == 3) {
            String recoveryQuestion = prefs.getString("recovery_question", "");
            if (!TextUtils.isEmpty(recoveryQuestion)) {
                blurLockView.setLeftButton("Forgot passcode");

                blurLockView.setOnLeftButtonClickListener(new BlurLockView.OnLeftButtonClickListener() {
                    @Override
                    public void onLeftButtonClick() {
                        forgotPasscodeLayout.setVisibility(View.VISIBLE);
                        blurLockView.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Runs once a minute on the system time tick so the clock text, and with it the expected code,
     * stays current.
     */
    BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("received", "time tick timeTickReceiver");
            updateClock();
        }
    };


    /**
     * Fills the clock page with text colors, the owner name and the slide text. The owner photo
     * row is shown only when an image path is saved.
     */
    private View createClockView(View rootView) {
        View root = getLayoutInflater().inflate(R.layout.fragment1, null);
        timeText = root.findViewById(R.id.textView1);
        dateText = root.findViewById(R.id.textView2);
        ampmText = root.findViewById(R.id.textView5);

        int clockTextColor = Color.parseColor(prefs.getString("clock_text_color", "#ffffff"));
        timeText.setTextColor(clockTextColor);
        dateText.setTextColor(clockTextColor);
        ampmText.setTextColor(clockTextColor);


        TextView ownerNameText = root.findViewById(R.id.tv_owner_name);
        ownerNameText.setText(prefs.getString("my_name", ""));
        ownerNameText.setTextColor(Color.parseColor(prefs.getString("my_name_text_color", "#ffffff")));

        slideText = root.findViewById(R.id.shimmer_tv);
        slideText.setTextColor(Color.parseColor(prefs.getString("sliding_text_color", "#ffffff")));

        LinearLayout contentLayout = root.findViewById(R.id.content);
        ImageView ivOwnerImage = root.findViewById(R.id.ivOwnerImage);
        String mPhotoUrl = prefs.getString("my_image_url", "");
        if (!TextUtils.isEmpty(mPhotoUrl)) {
            loadOwnerImage(prefs.getInt("image_style", R.id.rb_circular), mPhotoUrl, ivOwnerImage);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        slideText.setText(">" + prefs.getString("slide_text", "Slide to unlock"));

        // The shimmer sweeps the slide text every 1.5 seconds; shimmerAnimator must already exist,
        // which onCreate arranges.
        shimmerAnimator.setTarget(slideText);
        shimmerAnimator.setDuration(1500L);
        slideText.setPrimaryColor(Color.parseColor("#ffffff"));
        slideText.setReflectionColor(Color.parseColor("#444444"));
        shimmerAnimator.start();


        // The clock is filled at once instead of waiting up to a minute for the first tick.
        updateClock();
        return root;
    }

    /**
     * Example: at 21:05 in 12-hour mode the time reads "09:05" and the am/pm text holds the marker
     * separately.
     */
    private void updateClock() {
        if (use24Hour) {
            timeText.setText(CommonUtils.formatCurrentDate("HH:mm"));
        } else {
            timeText.setText(CommonUtils.formatCurrentDate("hh:mm"));

        }
        ampmText.setText(CommonUtils.formatCurrentDate("a"));
        dateText.setText(CommonUtils.formatCurrentDate("EEEE, MMMM dd"));
    }

    /**
     * Delivered on the main thread. "finish", in any case, returns to the clock page; any other
     * string marks the unlock as requested on LockService and unlocks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        if (msg.equalsIgnoreCase("finish"))
            pager.setCurrentItem(1);
        else {

            LockService.unlockRequested = true;
            unlockAndFinish();
        }
    }

    /**
     * All setup sits in one try block. A throw at any step ends setup: it is logged and the
     * half-built lock screen closes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault()
                .register(this);
        try {
            KeyguardManager mKeyGuardManager = ((KeyguardManager)getSystemService(KEYGUARD_SERVICE));
            KeyguardManager.KeyguardLock lock = mKeyGuardManager.newKeyguardLock("keyguard");
            lock.disableKeyguard();
            // The same params serve both the activity window and the overlay added later.
            WindowManager.LayoutParams params = WindowUtils.INSTANCE.getLockScreenParams();

            windowManager = ((WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE));
            getWindow().setAttributes(params);


            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            use24Hour = prefs.getBoolean("is_screenlock_clock_24hour", false);
            reverseModifierEnabled = prefs.getBoolean("is_reverse_modifier_enabled", false);

            rootLayout = new RelativeLayout(getBaseContext());
            View.inflate(this, R.layout.activity_main1, rootLayout);
            ButterKnife.bind(this, rootLayout);


            pager = rootLayout.findViewById(R.id.pager);

            pager.setMaxPages(2);


            applyWallpaper(prefs.getInt("wallpaper_select_from", 0));
            // Created before the adapter is set, because building the clock page calls into it.
            shimmerAnimator = new ShimmerAnimator();

            pagerAdapter = new ShutterPassChangeActivity.LockPagerAdapter();
            pager.setAdapter(pagerAdapter);
            // The pager starts on the clock page, with the keypad one swipe away at position 0.
            pager.setCurrentItem(1);
            pager.addOnPageChangeListener(new ShutterPassChangeActivity.PageChangeListener());
            // The overlay is added only after the pager is fully configured.
            windowManager.addView(rootLayout, params);
            rootLayout.getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

            // statusBar is bound by ButterKnife above, so this line has to follow the bind call.
            statusBar.setVisibility(View.GONE);

        } catch (Throwable e) {
            Log.e("pass", "lock screen setup failed", e);
            finish();
        }


    }


    /**
     * Unregistering sits in a try because the tick receiver may never have been registered.
     * screenReceiver is unregistered only when it is non-null. An overlay still shown, when the
     * activity goes without an unlock, is removed with it.
     */
    @Override
    protected void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault()
                .unregister(this);
        try {
            // screenReceiver is only unregistered when it has been set.
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
            unregisterReceiver(timeTickReceiver);
        } catch (Throwable ignored) {
            Log.e("pass", "error occurred in unregister receiver");

        }
        // The overlay is removed only while it still has a parent, so it is not removed a second
        // time after unlockAndFinish.
        if (rootLayout != null && rootLayout.getParent() != null)
            windowManager.removeView(rootLayout);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * On each return the keypad is refreshed and the pager goes back to the clock page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (blurLockView != null)
            blurLockView.refresh();
        pager.setCurrentItem(1);
    }

    /**
     * Page 0 is the keypad and page 1 the clock. Each page is built fresh in instantiateItem, and
     * the view itself serves as the page key.
     */
    private class LockPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        LockPagerAdapter() {
        }

        @Override
        public int getCount() {
            return 2;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.e("clicked", "called");
            switch (position) {
                case 0:
                    View passcodeView = createPasscodeView(null);
                    container.addView(passcodeView);
                    return passcodeView;
                case 1:
                    View clockView = createClockView(null);

                    container.addView(clockView);
                    return clockView;
            }
            // Positions other than 0 and 1 get no page.
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (appWidgetManager != null) {

            appWidgetHost.startListening();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (appWidgetManager != null) {

            appWidgetHost.stopListening();
        }
    }
}
