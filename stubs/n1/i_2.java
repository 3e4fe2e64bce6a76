// Stand-in for the ad SDK, which is not served here.
package n1;

import android.content.Context;

/** SDK start-up: nothing to do here. */
public class i_2 {
    public static void a(Context context) {
    }
}
