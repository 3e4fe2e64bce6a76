// Stand-in for the ad SDK, which is not served here.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import n1.d_2;
import n1.g_2;

/** A full-screen ad: loads at once; showing reports shown, then closed. */
public class InterstitialAd {
    private g_2 callback;

    public static void load(Context context, String unitId, d_2 request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    /** Sets the full-screen content callback. */
    public void c(g_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad. */
    public void e(Activity activity) {
        final g_2 shown = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown != null) {
                shown.e();
                shown.b();
            }
        });
    }
}
