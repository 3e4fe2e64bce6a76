/*
 * Holds one shared instance, reached through INSTANCE, whose single method builds the layout
 * params for a full-screen translucent overlay window.
 */
package utils;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;

public class WindowUtils {
    public static final WindowUtils INSTANCE = new WindowUtils();

    private WindowUtils() {
    }

    /** Full-screen overlay window, shown over the keyguard, for the lock screen. */
    public WindowManager.LayoutParams getLockScreenParams() {
        // From Android O on, overlay windows must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is used
        // on older releases.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // MATCH_PARENT in both directions together with FLAG_LAYOUT_IN_SCREEN lays the window over
        // the whole screen, and TRANSLUCENT lets the overlay use alpha.
        return new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
    }
}
