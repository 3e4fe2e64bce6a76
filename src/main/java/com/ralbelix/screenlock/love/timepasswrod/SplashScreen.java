/*
 * Shows a splash layout drawn behind a transparent status bar, then after four seconds opens
 * MainActivity and closes itself. Back press and destroy both cancel the timer so MainActivity is
 * not opened after the splash is gone.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;

public class SplashScreen extends androidx.appcompat.app.AppCompatActivity {
    private CountDownTimer countDownTimer;

    @Override
    public void onBackPressed() {
        // Cancelling first stops onFinish from opening MainActivity once the user has left.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onBackPressed();
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing the splash means back from MainActivity does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // setStatusBarColor exists only from API 21 on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_splash_screen);
        // 4000 ms in total, ticking every 1000 ms; onTick does nothing, so only onFinish matters.
        countDownTimer = new CountDownTimer(4000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {


            }

            @Override
            public void onFinish() {
                openMainActivity();
            }
        };
        countDownTimer.start();

    }

    @Override
    protected void onDestroy() {
        // A splash destroyed before its four seconds, e.g. when rotated, must not open MainActivity.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
