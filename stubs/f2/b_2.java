// Stand-in for the ad SDK, which is not served here.
package f2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import n1.d_2;
import n1.g_2;
import n1.k_2;

/** A rewarded ad. It earns no reward unless a test called {@link #grantRewardForTest}. */
public class b_2 {
    private static a_2 testReward;
    private g_2 callback;

    /** For tests only: the reward the next shown ads earn; null (the default) earns none. */
    public static void grantRewardForTest(a_2 reward) {
        testReward = reward;
    }

    /** Loads an ad. */
    public static void b(Context context, String unitId, d_2 request, c_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new b_2()));
    }

    /** Sets the full-screen content callback. */
    public void c(g_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad: shown, the reward if any, then closed. */
    public void d(Activity activity, k_2 rewardListener) {
        final g_2 shown = callback;
        final a_2 reward = testReward;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown != null) shown.e();
            if (reward != null) rewardListener.a(reward);
            if (shown != null) shown.b();
        });
    }
}
