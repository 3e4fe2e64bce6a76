/*
 * Paints the text with a horizontal LinearGradient shader whose middle is the reflection colour,
 * and moves it with a translate matrix by the progress a ShimmerAnimator sets. The gradient is
 * cached and rebuilt lazily in onDraw, because the colour setters and onSizeChanged only null it.
 * Until setShimmerProgress is first called, and after stopShimmer, the paint carries no shader and
 * the plain text colour shows.
 */
package com.ralbelix.screenlock.love.timepasswrod.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text drawn in its primary colour with a band of the reflection colour sweeping across it while
 * a ShimmerAnimator runs; plain text colour until then.
 */
public class ShimmerTextView extends AppCompatTextView {
    private final Matrix gradientMatrix = new Matrix();
    private int primaryColor;
    private int reflectionColor;
    private LinearGradient gradient;
    /**
     * True from the first progress update until stopShimmer; onDraw uses it to choose between the
     * shader and the plain colour.
     */
    private boolean shimmering;
    private float progress;

    public ShimmerTextView(Context context) {
        this(context, null);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both colours start as the current text colour, so shimmering before either setter runs
        // shows no visible band.
        primaryColor = getCurrentTextColor();
        reflectionColor = primaryColor;
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        gradient = null;
        invalidate();
    }

    public void setReflectionColor(int color) {
        reflectionColor = color;
        gradient = null;
        invalidate();
    }

    /** 0 puts the band just left of the text, 1 just right of it. */
    void setShimmerProgress(float progress) {
        shimmering = true;
        this.progress = progress;
        invalidate();
    }

    void stopShimmer() {
        shimmering = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gradient = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shimmering && getWidth() > 0) {
            if (gradient == null) {
                // The gradient spans one view width to the left of the view, from -width to 0,
                // with primary at both ends and reflection in the middle; CLAMP paints everything
                // outside that span in the primary colour.
                gradient = new LinearGradient(-getWidth(), 0, 0, 0,
                        new int[]{primaryColor, reflectionColor, primaryColor},
                        new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
            }
            // Shifting by 2 × width × progress moves the band's centre from -width/2 to 1.5 ×
            // width; for a width of 100, progress 0.5 shifts by 100, so the reflection peaks at x
            // = 50, the view's centre.
            gradientMatrix.setTranslate(2 * getWidth() * progress, 0);
            gradient.setLocalMatrix(gradientMatrix);
            // The shader is set on the shared paint on every draw and cleared in the other branch,
            // so a stopped view does not keep the last band.
            getPaint().setShader(gradient);
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
