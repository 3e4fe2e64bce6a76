// Stand-in for the ad SDK, which is not served here.
package com.google.android.gms.ads;

/** An ad request, built by {@link Builder}. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
