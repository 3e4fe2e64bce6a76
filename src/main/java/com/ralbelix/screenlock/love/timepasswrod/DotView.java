/*
 * Shows a dot in one of two states by stacking two child views from the dot_view layout and
 * cross-fading their alpha. setSelected runs two 300 ms ObjectAnimators, one per view, and cancels
 * any pair still running before starting a new one, so only one pair writes alpha at a time. The
 * private selected flag is the only record of state and decides whether a call animates.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Displays a normal or selected state
 */
public class DotView extends FrameLayout {

  private View selectedView;
  private View unselectedView;

  /**
   * Starts false to match the alphas the constructor sets; setSelected compares against it so
   * repeat calls with the same value do nothing.
   */
  private boolean selected = false;
  private ObjectAnimator selectedAnimator;
  private ObjectAnimator unselectedAnimator;

  public DotView(Context context) {
    this(context, null);
  }

  public DotView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // inflate attaches the layout's children to this FrameLayout, so the lookups below search
    // them; both ids must exist in that layout.
    inflate(context, R.layout.dot_view, this);
    selectedView = findViewById(R.id.selected);
    unselectedView = findViewById(R.id.unselected);

    showUnselectedState();
  }

  /**
   * Sets the alphas at once, with no animation, and leaves the selected flag and any running
   * animators untouched.
   */
  public void showUnselectedState() {
    selectedView.setAlpha(0f);
    unselectedView.setAlpha(1f);
  }

  @Override public void setSelected(boolean selected) {

    // If the state has changed
    if (this.selected ^ selected) {

      // Selected
      if (selected) {
        // Snaps both views to the fade's start values so an interrupted fade the other way does
        // not leave them part-way.
        selectedView.setAlpha(0f);
        unselectedView.setAlpha(1f);

        // Cancelling keeps the old animators from writing alpha alongside the new ones.
        if (selectedAnimator != null) {
          selectedAnimator.cancel();
        }
        if (unselectedAnimator != null) {
          unselectedAnimator.cancel();
        }

        // The two fades share the duration and mirror each other, one going 0 to 1 while the other
        // goes 1 to 0.
        selectedAnimator = ObjectAnimator.ofFloat(selectedView, "alpha", 0.0f, 1.0f);
        selectedAnimator.setDuration(300);
        selectedAnimator.start();

        unselectedAnimator = ObjectAnimator.ofFloat(unselectedView, "alpha", 1.0f, 0.0f);
        unselectedAnimator.setDuration(300);
        unselectedAnimator.start();
      } else {
        // Unselected
        selectedView.setAlpha(1f);
        unselectedView.setAlpha(0f);

        if (selectedAnimator != null) {
          selectedAnimator.cancel();
        }
        if (unselectedAnimator != null) {
          unselectedAnimator.cancel();
        }

        // Mirror of the selected branch: the selected view fades out while the unselected view
        // fades in.
        selectedAnimator = ObjectAnimator.ofFloat(selectedView, "alpha", 1.0f, 0.0f);
        selectedAnimator.setDuration(300);
        selectedAnimator.start();

        unselectedAnimator = ObjectAnimator.ofFloat(unselectedView, "alpha", 0.0f, 1.0f);
        unselectedAnimator.setDuration(300);
        unselectedAnimator.start();
      }
    }
    this.selected = selected;
  }
}
