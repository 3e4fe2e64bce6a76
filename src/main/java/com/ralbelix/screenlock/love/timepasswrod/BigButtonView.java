/*
 * Builds a keypad-style button from the layout chosen by the saved "theme" preference, with a
 * label, a sub-label, a picture and a click-effect overlay. The picture for a given index comes
 * from an image file path stored in preferences and is loaded with Picasso. A fallback drawable is
 * used while it loads or if it fails. Every bitmap shown is scaled to 200 by 200 pixels, clipped
 * to the theme's mask and covered with the theme's frame. On ACTION_DOWN the listener gets the
 * label text and the overlay goes fully opaque. One shared ObjectAnimator fades the overlay out on
 * release or cancel.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.MemoryPolicy;

import java.io.File;

public class BigButtonView extends FrameLayout {

    /**
     * Called on each ACTION_DOWN with the text field's current value, before the click effect is
     * shown.
     */
    public interface OnPressListener {
        void onPress(String button);
    }

    private FrameLayout container;
    private TextView textView;
    private TextView subTextView;
    public ImageView imageView;
    private View clickEffect;
    private ObjectAnimator clickAnimator;
    /**
     * The field, not the TextView, is what onPress receives, so setText must keep both in step.
     */
    private String text = "";
    private String subText = "";

    private final SharedPreferences preferences;

    /**
     * Only read once in the constructor; setEffectDuration updates this field and the animator
     * together.
     */
    private int animationDuration = 500;

    private OnPressListener onPressListener;

    /**
     * Inflates the theme layout into this view itself (attachToRoot is true), so the findViewById
     * calls below find its children. The layout must contain all five ids, or findViewById returns
     * null and the next call on that view throws.
     */
    public BigButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // An unset theme counts as 2.
        int currentTheme = preferences.getInt("theme", 2);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(getThemeLayout(currentTheme), this, true);
        Resources resources = getResources();

        container = findViewById(R.id.frame_layout);

        imageView = findViewById(R.id.btn_img);
        textView = findViewById(R.id.text);
        textView.setText(text);
        int labelTextColor = ContextCompat.getColor(context, R.color.default_big_button_text_color);
        textView.setTextColor(labelTextColor);
        // The integer resource is widened to float; the one-argument setTextSize treats it as sp.
        float labelTextSize = resources.getInteger(R.integer.default_big_button_text_size);
        textView.setTextSize(labelTextSize);
        subTextView = findViewById(R.id.sub_text);
        subTextView.setText(subText);
        int subLabelTextColor = ContextCompat.getColor(context, R.color.default_big_button_sub_text_color);
        subTextView.setTextColor(subLabelTextColor);
        float subLabelTextSize = resources.getInteger(R.integer.default_big_button_sub_text_size);
        subTextView.setTextSize(subLabelTextSize);

        clickEffect = findViewById(R.id.click_effect);
        // The effect starts hidden. The animator has explicit start and end values, so every start
        // jumps alpha to 1 and fades it to 0.
        clickEffect.setAlpha(0);
        clickAnimator = ObjectAnimator.ofFloat(clickEffect, "alpha", 1f, 0f);
        clickAnimator.setDuration(animationDuration);
    }

    /**
     * Every theme value, listed or not, falls through to the same circular layout.
     */
    private int getThemeLayout(int currentTheme) {
        switch (currentTheme) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 6:
            case 3:
            case 5:
            case 7:
            default:
                return R.layout.big_button_view_circular;
        }
    }


    // Clips the bitmap to the mask's shape and draws the frame on top.
    private Bitmap createMaskedBitmap(Bitmap userBitmap, int maskResId, int frameResId) {
        // Mask, picture and frame are all forced to 200 by 200 pixels without keeping aspect
        // ratio, and with filtering off.
        Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(), maskResId);
        maskBitmap = Bitmap.createScaledBitmap(maskBitmap, 200, 200, false);

        Bitmap scaledUserBitmap = Bitmap.createScaledBitmap(userBitmap, 200, 200, false);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Bitmap resultBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        // The mask is drawn first so its alpha becomes the shape the next draw is clipped to.
        canvas.drawBitmap(maskBitmap, 0, 0, paint);

        // SRC_IN keeps picture pixels only where the mask has alpha, scaled by that alpha, so
        // transparent mask areas stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaledUserBitmap, 0, 0, paint);

        Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), frameResId);
        frameBitmap = Bitmap.createScaledBitmap(frameBitmap, 200, 200, false);
        // A null paint means the default source-over mode, so the frame sits on top unclipped.
        canvas.drawBitmap(frameBitmap, 0, 0, null);

        return resultBitmap;
    }

    /**
     * The theme is read again on every call, so a change after construction alters the mask but
     * not the inflated layout. For example, theme 2 uses m3 and f3, and any value outside 0 to 7
     * uses m1 and f1.
     */
    private void applyThemeMask(Bitmap bitmap, ImageView imageView) {
        int currentTheme = preferences.getInt("theme", 2);

        switch (currentTheme) {
            case 0:
                imageView.setImageBitmap(createMaskedBitmap(bitmap, R.drawable.m9, R.drawable.f9));
                break;
            case 1:
                imageView.setImageBitmap(createMaskedBitmap(bitmap, R.drawable.m4, R.drawable.f4));
                break;
            case 2:
                imageView.setImageBitmap(createMaskedBitmap(bitmap, R.drawable.m3, R.drawable.f3));
                break;
            case 3:
                imageView.setImageBitmap(createMaskedBitmap(bitmap, R.drawable.m7, R.drawable.f7));
                break;
            case 4:
                imageView.setImageBitmap(createMaskedBitmap(bitmap, R.drawable.m8, R.drawable.f8));
                break;
            case 5:
                imageView.setImageBitmap(createMaskedBitmap(bitmap, R.drawable.m5, R.drawable.f5));
                break;
            case 6:
                imageView.setImageBitmap(createMaskedBitmap(bitmap, R.drawable.m6, R.drawable.f6));
                break;
            case 7:
                imageView.setImageBitmap(createMaskedBitmap(bitmap, R.drawable.m2, R.drawable.f2));
                break;
            default:
                imageView.setImageBitmap(createMaskedBitmap(bitmap, R.drawable.m1, R.drawable.f1));
                break;
        }
    }



    public void setOnPressListener(final OnPressListener onPressListener) {
        this.onPressListener = onPressListener;
    }

    /**
     * This resizes the inner container, not this view; its layout params exist because inflate
     * attached it to a parent.
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.height = height;
        container.setLayoutParams(layoutParams);
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = width;
        container.setLayoutParams(layoutParams);
    }

    public void setBackground(int background) {
        container.setBackgroundResource(background);
    }

    public void setEffect(int effect) {
        clickEffect.setBackgroundResource(effect);
    }

    public void setText(final String text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Index N reads preference "image_N" and uses drawable aN as the fallback. An index outside 0
     * to 9 leaves the image unchanged.
     */
    public void setImageResources(final int buttonIndex) {
        Log.e("btnImage", buttonIndex + "  " + imageView);
        if (imageView == null) return;
        switch (buttonIndex) {
            case 0:
                loadImage(preferences.getString("image_0",""), imageView,R.drawable.a0);
                break;
            case 1:
                loadImage(preferences.getString("image_1",""), imageView,R.drawable.a1);
                break;
            case 2:
                loadImage(preferences.getString("image_2",""), imageView,R.drawable.a2);
                break;
            case 3:
                loadImage(preferences.getString("image_3",""), imageView,R.drawable.a3);
                break;
            case 4:
                loadImage(preferences.getString("image_4",""), imageView,R.drawable.a4);
                break;
            case 5:
                loadImage(preferences.getString("image_5",""), imageView,R.drawable.a5);
                break;
            case 6:
                loadImage(preferences.getString("image_6",""), imageView,R.drawable.a6);
                break;
            case 7:
                loadImage(preferences.getString("image_7",""), imageView,R.drawable.a7);
                break;
            case 8:
                loadImage(preferences.getString("image_8",""), imageView,R.drawable.a8);
                break;
            case 9:
                loadImage(preferences.getString("image_9",""), imageView,R.drawable.a9);
                break;
            default:
                break;
        }
    }

    /**
     * NO_CACHE skips the memory-cache lookup, so the file is decoded again on each call and a
     * replaced file shows up.
     */
    private void loadImage(String imagePath, ImageView imageView, int resId) {
        Picasso.get()
                .load(new File(imagePath))
                .placeholder(resId)
                .error(resId)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(new Target() {
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        // Picasso holds a Target weakly; the key keeps this one until it is replaced.
                        imageView.setTag(this);
                        // The fallback is masked too, so the button keeps its themed shape while
                        // loading. The cast needs the fallback resource to decode as a
                        // BitmapDrawable, or it throws ClassCastException.
                        applyThemeMask(((BitmapDrawable) placeHolderDrawable).getBitmap(), imageView);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        // The error drawable is the same fallback resource, masked the same way.
                        applyThemeMask(((BitmapDrawable) errorDrawable).getBitmap(), imageView);
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        // Picasso delivers the bitmap on the main thread, so the view can be
                        // updated directly.
                        applyThemeMask(bitmap, imageView);
                    }
                });
    }


    /**
     * Keeps the field and the TextView in step, like setText.
     */
    public void setSubText(final String subText) {
        this.subText = subText;
        if (subTextView != null) {
            subTextView.setText(subText);
        }
    }

    public void setTypeFace(Typeface tf) {
        textView.setTypeface(tf);
        subTextView.setTypeface(tf);
    }

    /**
     * Unlike the constructor's default size, the unit here is stated explicitly as sp.
     */
    public void setTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,  size);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setSubTextSize(int size) {
        subTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * With the sub-label GONE the label is centred. For VISIBLE or INVISIBLE it sits at the
     * bottom, over the sub-label's space.
     */
    public void setSubTextVisibility(int visibility) {
        if(visibility == GONE) {
            textView.setGravity(Gravity.CENTER);
        }else {
            textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        subTextView.setVisibility(visibility);
    }

    public void setSubTextColor(int color) {
        subTextView.setTextColor(color);
    }

    /**
     * This is an overload, not View.setVisibility(int), and the flag is inverted: true makes both
     * labels INVISIBLE (keeping their space) and false makes them VISIBLE.
     */
    public void setVisibility(boolean visibility) {
        if (textView == null || subTextView == null) return;
        int v = visibility ? View.INVISIBLE : View.VISIBLE;
        textView.setVisibility(v);
        subTextView.setVisibility(v);
    }

    /**
     * The field is kept for reference; the animator's own duration is what the fade uses.
     */
    public void setEffectDuration(int effectDuration) {
        animationDuration = effectDuration;
        clickAnimator.setDuration(effectDuration);
    }

    /**
     * Does not call super, so it only affects the click effect. If the effect is still fully
     * opaque, as while a press is held, the fade is restarted.
     */
    @Override
    public void clearAnimation() {
        if (clickEffect.getAlpha() == 1) {
            // Cancelling first makes sure an animator already running starts again from 1.
            clickAnimator.cancel();
            clickAnimator.start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Reads the listener into a local once, so a null check and the call use the same
                // reference.
                final OnPressListener onPressListener = this.onPressListener;
                if (onPressListener != null) {
                    onPressListener.onPress(this.text);
                }
                // The cancel must come before setAlpha(1); otherwise a fade still running from the
                // last release would keep lowering the alpha.
                clickAnimator.cancel();
                clickEffect.setAlpha(1);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Release, or a cancelled press, fades the effect from 1 to 0 over the effect
                // duration.
                clickAnimator.start();
                break;
            }
        }
        // Children still receive every event, and the listener has already fired whether or not
        // they consume it.
        return super.dispatchTouchEvent(ev);
    }

}
