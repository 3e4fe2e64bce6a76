// Stand-in for the ad SDK, which is not served here.
package f2;

import com.google.android.gms.ads.e_2;

/** Rewarded ad load callback. */
public class c_2 {
    /** Failed to load. */
    public void a(e_2 loadAdError) {
    }

    /** Loaded. */
    public void b(b_2 rewardedAd) {
    }
}
