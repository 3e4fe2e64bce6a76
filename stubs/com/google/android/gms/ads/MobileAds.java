// Stand-in for the ad SDK, which is not served here.
package com.google.android.gms.ads;

import android.content.Context;

/** SDK start-up: nothing to do here. */
public class MobileAds {
    /**
     * Empty here, while the SDK's initialize starts the ads SDK.
     */
    public static void initialize(Context context) {
    }
}
