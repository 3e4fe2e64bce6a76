// Stand-in for the ad SDK, which is not served here.
package com.google.android.gms.ads;

/** An ad error. */
public class AdError {
    protected final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
