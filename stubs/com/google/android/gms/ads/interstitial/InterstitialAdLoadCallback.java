// Stand-in for the ad SDK, which is not served here.
package com.google.android.gms.ads.interstitial;

public class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }
}
