/*
 * Base activity that the screens extend for a default SharedPreferences and for ads. An
 * interstitial is loaded ahead of time into one field and shown on the way out, and the activity
 * finishes whether or not the ad appears.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Base of the app's screens: the default preferences and the interstitial, banner and native ads.
 */
public class AdActivity extends AppCompatActivity {
    /**
     * Ad unit that loadInterstitial requests.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    protected SharedPreferences preferences;
    /**
     * Null until a load succeeds; only onAdLoaded and setInterstitialAd change it.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first, so a subclass can read it anywhere in its onCreate.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);
    }

    public void loadInterstitial() {
        // Only success is handled. A failed load leaves the field as it was, so
        // showInterstitialThenFinish finishes at once if no ad was ever loaded.
        InterstitialAd.load(this, AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Lets another screen hand over an ad it loaded, or clear the field with null.
     */
    public void setInterstitialAd(InterstitialAd ad) {
        interstitialAd = ad;
    }

    /**
     * Shows a loaded interstitial and finishes once it is closed or fails to show; with none
     * loaded it finishes at once.
     */
    public void showInterstitialThenFinish() {
        if (interstitialAd == null) {
            finish();
            return;
        }
        // The callback is set before show, so a dismissal and a failure to show both end in
        // finish.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                finish();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                finish();
            }
        });
        interstitialAd.show(this);
    }

    public void loadBanner(FrameLayout container) {
        // Each call adds another AdView to the container; calling twice leaves two.
        container.addView(new AdView(this));
    }

    public void loadNativeAd(FrameLayout container) {
        // Same as loadBanner: a new AdView is appended on every call.
        container.addView(new AdView(this));
    }
}
