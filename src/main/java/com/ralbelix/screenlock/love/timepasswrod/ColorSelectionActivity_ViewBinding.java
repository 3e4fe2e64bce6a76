/*
 * Binds the six color rows of ColorSelectionActivity. For each id it finds the view, casts it into
 * the matching TextView field of the activity and attaches a DebouncingOnClickListener that passes
 * the clicked view to the activity's onClick. Each view is also kept in a private field so that
 * unbind can remove its listener and drop the reference. A missing id or a view that is not a
 * TextView makes the constructor throw, with a message naming the field and the method.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ColorSelectionActivity_ViewBinding implements Unbinder {
  private View clockColorView;

  private View batteryView;

  private View networkView;

  private View myNameView;

  private View slidingTextView;

  private View keypadView;

  /**
   * target receives the fields and click callbacks; source is the root view searched for each id.
   */
  public ColorSelectionActivity_ViewBinding(final ColorSelectionActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.tv_clock_color, "field 'tvClockColor' and method 'onClick'");
    target.tvClockColor = Utils.castView(view, R.id.tv_clock_color, "field 'tvClockColor'", TextView.class);
    clockColorView = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a quick
    // double tap does not open two picker dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The activity receives the clicked view itself, whose id becomes the picker's dialog id.
        target.onClick(clicked);
      }
    });
    // The remaining rows repeat the same steps; only the id, the target field and the error text
    // change, and the lookup order has no effect.
    view = Utils.findRequiredView(source, R.id.tv_battery, "field 'tvBatteryColor' and method 'onClick'");
    target.tvBatteryColor = Utils.castView(view, R.id.tv_battery, "field 'tvBatteryColor'", TextView.class);
    batteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_network, "field 'tvNetwork' and method 'onClick'");
    target.tvNetwork = Utils.castView(view, R.id.tv_network, "field 'tvNetwork'", TextView.class);
    networkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_name, "field 'tvMyName' and method 'onClick'");
    target.tvMyName = Utils.castView(view, R.id.tv_my_name, "field 'tvMyName'", TextView.class);
    myNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sliding_text, "field 'tvSlidingText' and method 'onClick'");
    target.tvSlidingText = Utils.castView(view, R.id.tv_sliding_text, "field 'tvSlidingText'", TextView.class);
    slidingTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_keypad, "field 'tvKeypad' and method 'onClick'");
    target.tvKeypad = Utils.castView(view, R.id.tv_keypad, "field 'tvKeypad'", TextView.class);
    keypadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Each listener is cleared before its field is nulled. unbind is therefore single-use: a
    // second call would throw NullPointerException.
    clockColorView.setOnClickListener(null);
    clockColorView = null;
    batteryView.setOnClickListener(null);
    batteryView = null;
    networkView.setOnClickListener(null);
    networkView = null;
    myNameView.setOnClickListener(null);
    myNameView = null;
    slidingTextView.setOnClickListener(null);
    slidingTextView = null;
    keypadView.setOnClickListener(null);
    keypadView = null;
  }
}
