// Stand-in for the ad SDK, which is not served here.
package com.google.android.gms.ads;

/** A load error. */
public class e_2 extends a_2 {
    public e_2(String message) {
        super(message);
    }

    public String c() {
        return message;
    }
}
