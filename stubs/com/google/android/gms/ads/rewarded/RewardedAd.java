// Stand-in for the ad SDK, which is not served here.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** A rewarded ad. It earns no reward unless a test called {@link #grantRewardForTest}. */
public class RewardedAd {
    private static RewardItem testReward;
    private FullScreenContentCallback callback;

    /** For tests only: the reward the next shown ads earn; null (the default) earns none. */
    public static void grantRewardForTest(RewardItem reward) {
        testReward = reward;
    }

    public static void load(Context context, String unitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        // Always loads on the next main-loop turn and never calls onAdFailedToLoad, unlike the
        // SDK.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad: shown, the reward if any, then closed. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        final FullScreenContentCallback shown = callback;
        final RewardItem reward = testReward;
        // Nothing is displayed; all events fire at once in one posted task, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown != null) shown.onAdShowedFullScreenContent();
            if (reward != null) rewardListener.onUserEarnedReward(reward);
            if (shown != null) shown.onAdDismissedFullScreenContent();
        });
    }
}
