/*
 * Collects a new passcode twice and saves it with the chosen lock type once both entries match.
 * onCreate sets the BlurLockView to number input, sets its length from the "lock_type" intent
 * extra and registers this activity as its listener. onPasswordEntered keeps the first entry in
 * newPasscode and compares the second with it. On a match it writes "passcode" and "lock_type",
 * sets RESULT_OK and leaves through onBackPressed, which shows an interstitial before finishing.
 * While resumed, a "finish" string posted on EventBus also makes it leave.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.ThreadMode;

public class ChangePassCodeActivity extends AdActivity implements BlurLockView.OnPasswordInputListener {

    @BindView(R.id.iv_wallpaper)
    ImageView ivWallpaper;

    @BindView(R.id.blurlockview)
    BlurLockView blurLockView;

    private int lockType;

    /**
     * Null until the first entry arrives, and while it is null or empty the next entry counts as
     * the first. A mismatch keeps it, so only the confirmation has to be typed again.
     */
    String newPasscode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_code);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        blurLockView.setInputMode(InputMode.NUMBER, false);
        // A missing extra gives 1, which configurePasswordLength treats as a two-character type.
        lockType = getIntent().getIntExtra("lock_type", 1);
        configurePasswordLength(lockType);
        blurLockView.setLeftButton("");
        blurLockView.setBlurRadius(1);
        blurLockView.setTitle("Enter New Passcode");
        blurLockView.setRightButton("Cancel");
        blurLockView.setOnPasswordInputListener(this);
        // The interstitial is preloaded only when ads are not removed and the shared counter is
        // even (0, 2, 4…). On odd counts none is loaded here.
        if(!preferences.getBoolean("is_ads_removed",false))
        {
            if(MainActivity.adCounter %2 == 0)
            {
                loadInterstitial();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

    }

    // Lock type 4 takes a four-character passcode; every other type takes two.
    private void configurePasswordLength(int newLockType) {
        if (newLockType != 4) {
            blurLockView.setPasswordLength(2);
            blurLockView.setCorrectPassword("ab");
        } else {
            blurLockView.setPasswordLength(4);
            blurLockView.setCorrectPassword("abcd");
        }
    }

    @Override
    public void onPasswordChanged(String password) {

    }

    @Override
    public void logError(String error) {
        Log.e("something going on",error);
    }

    @Override
    public void onPasswordEntered(String password) {

        if (TextUtils.isEmpty(newPasscode)) {
            blurLockView.setTitle("Re-Enter New Passcode");
            newPasscode = password;
        } else {
            if (newPasscode.equalsIgnoreCase(password)) {
                preferences.edit().putString("passcode",password).apply();
                preferences.edit().putInt("lock_type",lockType).apply();
                setResult(RESULT_OK);
                onBackPressed();
            } else {
                // newPasscode and the title stay as they are, so the next entry is compared with
                // the first one again.
                Toast.makeText(this,"Passcode mismatch",Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onBackPressed() {
        showInterstitialThenFinish();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String finish) {
        if("finish".equalsIgnoreCase(finish))
        {
            onBackPressed();
        }
    }
}
