// Stand-in for the ad SDK, which is not served here.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** A banner or native ad: a plain view reading "Ad". */
public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        // Fixed text only; the SDK's AdView loads and displays a real ad.
        setText("Ad");
        setGravity(Gravity.CENTER);
    }
}
