// Stand-in for the ad SDK, which is not served here.
package n1;

import com.google.android.gms.ads.a_2;

/** Full-screen content callback. */
public class g_2 {
    /** Clicked. */
    public void a() {
    }

    /** Dismissed (closed). */
    public void b() {
    }

    /** Failed to show. */
    public void c(a_2 adError) {
    }

    /** Impression. */
    public void d() {
    }

    /** Shown. */
    public void e() {
    }
}
