/*
 * Two unrelated static helpers: one composes a square picture from a source bitmap, a mask
 * drawable and a frame drawable, and the other formats the current time. The picture is built on a
 * new 200 by 200 ARGB_8888 bitmap. The mask is drawn first, then the source with SRC_IN so it
 * survives only where the mask has alpha, and last the frame on top with no paint.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
    /**
     * Side in pixels of every bitmap made here; the mask, the frame and the source are all
     * stretched to it, ignoring their aspect ratio.
     */
    private static final int SIZE = 200;

    /**
     * Scales the picture to 200 x 200, keeps only the part inside the mask and draws the frame
     * over it, as BigButtonView does for the keypad images.
     */
    public static Bitmap getMaskedBitmap(Context context, Bitmap bitmap, int maskRes, int frameRes) {
        Bitmap mask = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), maskRes), SIZE, SIZE, false);
        Bitmap frame = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), frameRes), SIZE, SIZE, false);
        Bitmap result = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(mask, 0, 0, paint);
        // SRC_IN keeps the source's colours and scales them by the destination alpha, so
        // transparent mask pixels clear the picture there.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, SIZE, SIZE, false), 0, 0, paint);
        canvas.drawBitmap(frame, 0, 0, null);
        return result;
    }

    /** The current time in the given SimpleDateFormat pattern and the default locale. */
    public static String formatCurrentDate(String pattern) {
        // A new formatter is built on each call, so none is shared between threads; an invalid
        // pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
