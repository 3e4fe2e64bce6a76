// Stand-in for the ad SDK, which is not served here.
package com.google.android.gms.ads;

/** Full-screen content callback. */
public class FullScreenContentCallback {
    public void onAdClicked() {
    }

    /** Closed. */
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
