// Stand-in for the ad SDK, which is not served here.
package com.google.android.gms.ads;

/** An ad error. */
public class a_2 {
    protected final String message;

    public a_2(String message) {
        this.message = message;
    }
}
