/*
 * Paints one scaled bitmap behind the pager's pages and shifts it by less than the scroll, so it
 * seems to move slower than the pages. maxPages sets the scroll range the picture spreads over.
 * setPagingEnabled blocks swiping only, since the touch methods are all it overrides.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that draws one background picture behind its pages and moves it by a share of the
 * page scroll. Swipes are ignored while paging is off.
 */
public class ParallaxViewPager extends ViewPager {
    // Share of the screen width the picture moves over the whole scroll range.
    private static final float PARALLAX_SHARE = 0.2f;

    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private final RectF destination = new RectF();
    private boolean pagingEnabled = true;
    /**
     * Number of pages the scroll range covers; at 1 or less the picture does not move.
     */
    private int maxPages = 1;
    private Bitmap background;

    public ParallaxViewPager(Context context) {
        this(context, null);
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setMaxPages(int maxPages) {
        this.maxPages = maxPages;
    }

    public void setBackgroundAsset(int resId) {
        // Decoded at full size; invalidate redraws the view with the new picture.
        background = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With paging off, touches are neither handled nor intercepted here, so the pages' own
        // children still receive them.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    /**
     * The picture covers the view and is wider by the parallax share; scrolling from the first to
     * the last page slides it across that extra width. The canvas is already shifted by scrollX.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (background != null && getWidth() > 0 && getHeight() > 0) {
            // Example: a 1000x2000 view, 3 pages and a 1080x1920 picture give extra 200 and scale
            // max(1200/1080, 2000/1920), about 1.11, so the picture is drawn 1200 wide and about
            // 2133 tall.
            float extra = maxPages > 1 ? getWidth() * PARALLAX_SHARE : 0;
            float scale = Math.max((getWidth() + extra) / background.getWidth(),
                    (float) getHeight() / background.getHeight());
            float width = background.getWidth() * scale;
            float height = background.getHeight() * scale;
            // In the example, page 1 has scrollX 1000, so progress is 1000 / 2000 = 0.5 and left
            // is 1000 - 0.5 * 200 = 900: the picture moved 100 while the pages moved 1000.
            float progress = maxPages > 1 ? getScrollX() / (float) (getWidth() * (maxPages - 1)) : 0;
            // Clamped so overscroll past the first or last page does not slide the picture beyond
            // its edges.
            progress = Math.max(0f, Math.min(1f, progress));
            float left = getScrollX() - progress * (width - getWidth());
            // Centred vertically; in the example the extra height of about 133 is cut equally at
            // top and bottom.
            float top = (getHeight() - height) / 2;
            destination.set(left, top, left + width, top + height);
            canvas.drawBitmap(background, null, destination, null);
        }
        // Called after the background is drawn, so whatever super draws lands on top of it.
        super.onDraw(canvas);
    }
}
