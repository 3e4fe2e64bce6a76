/*
 * Drives a ShimmerTextView by passing it a progress from 0 to 1 on every frame, over the set
 * duration, repeating without end. setTarget must be called before start(), which reads the target
 * once. Each start() cancels the previous animator and builds a new one bound to the current
 * target. The update listener and the detach listener share that one animator, so detaching the
 * view stops exactly the sweep started for it.
 */
package com.ralbelix.screenlock.love.timepasswrod.customview;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Sweeps the shimmer of a ShimmerTextView across it, over and over. The target reads its width
 * when it draws, so start() works before the target has been laid out.
 */
public class ShimmerAnimator {
    private ShimmerTextView target;
    /**
     * In milliseconds, as ValueAnimator takes it; it is read only inside start(), so a later
     * setDuration affects only the next start().
     */
    private long duration = 1000;
    private ValueAnimator animator;

    public void setTarget(ShimmerTextView target) {
        this.target = target;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        final ShimmerTextView view = target;
        final ValueAnimator sweep = ValueAnimator.ofFloat(0f, 1f);
        sweep.setDuration(duration);
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        sweep.addUpdateListener(animation -> view.setShimmerProgress((float) animation.getAnimatedValue()));
        // Stops for good once the target leaves its window, e.g. when the lock overlay is removed.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                sweep.cancel();
                view.stopShimmer();
                // The listener removes itself so it runs once; each later start() adds its own.
                view.removeOnAttachStateChangeListener(this);
            }
        });
        animator = sweep;
        sweep.start();
    }
}
