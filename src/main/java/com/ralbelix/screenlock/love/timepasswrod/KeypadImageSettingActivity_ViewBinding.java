/*
 * Connects the layout to KeypadImageSettingActivity the way Butter Knife does for its annotations.
 * The constructor finds each digit key by id, casts it to ImageView and stores it in the
 * activity's btn fields, then gives every digit key and the left button a debouncing click
 * listener that forwards to the activity's onClick. The views are also kept in fields here so that
 * unbind can detach their listeners. unbind clears the activity's fields and listeners and may run
 * only once per binding.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Constructed with the activity as target; unbind must be called at most once, because a second
 * call throws.
 */
public class KeypadImageSettingActivity_ViewBinding implements Unbinder {
  private KeypadImageSettingActivity target;

  /**
   * These view references exist only so unbind can remove the click listeners later; the left
   * button has no activity field, so this field is its only reference.
   */
  private View button5View;

  private View button4View;

  private View button1View;

  private View button2View;

  private View button6View;

  private View button3View;

  private View button0View;

  private View button7View;

  private View button9View;

  private View button8View;

  private View leftButtonView;

  @UiThread
  public KeypadImageSettingActivity_ViewBinding(final KeypadImageSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the layout lacks the id, so a missing
    // key fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.button_0, "field 'btn0' and method 'onClick'");
    // castView checks that the found view is an ImageView before it is assigned to the activity's
    // field.
    target.btn0 = Utils.castView(view, R.id.button_0, "field 'btn0'", ImageView.class);
    button0View = view;
    // The debouncing listener drops repeat clicks that arrive too quickly, so a double tap does
    // not start two permission or picker flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.button_1, "field 'btn1'", ImageView.class);
    button1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_2, "field 'btn2' and method 'onClick'");
    target.btn2 = Utils.castView(view, R.id.button_2, "field 'btn2'", ImageView.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_3, "field 'btn3' and method 'onClick'");
    target.btn3 = Utils.castView(view, R.id.button_3, "field 'btn3'", ImageView.class);
    button3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_4, "field 'btn4' and method 'onClick'");
    target.btn4 = Utils.castView(view, R.id.button_4, "field 'btn4'", ImageView.class);
    button4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_5, "field 'btn5' and method 'onClick'");
    target.btn5 = Utils.castView(view, R.id.button_5, "field 'btn5'", ImageView.class);
    button5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_6, "field 'btn6' and method 'onClick'");
    target.btn6 = Utils.castView(view, R.id.button_6, "field 'btn6'", ImageView.class);
    button6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_7, "field 'btn7' and method 'onClick'");
    target.btn7 = Utils.castView(view, R.id.button_7, "field 'btn7'", ImageView.class);
    button7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_8, "field 'btn8' and method 'onClick'");
    target.btn8 = Utils.castView(view, R.id.button_8, "field 'btn8'", ImageView.class);
    button8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_9, "field 'btn9' and method 'onClick'");
    target.btn9 = Utils.castView(view, R.id.button_9, "field 'btn9'", ImageView.class);
    button9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The left button is bound only for clicks, because the activity declares no field for it.
    view = Utils.findRequiredView(source, R.id.left_button, "method 'onClick'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KeypadImageSettingActivity target = this.target;
    // A cleared target marks the binding as already unbound, which makes a second call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn0 = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.btn7 = null;
    target.btn8 = null;
    target.btn9 = null;

    // Removing listeners stops the views from referring back to the activity through the anonymous
    // listener classes once the bindings are cleared.
    button5View.setOnClickListener(null);
    button5View = null;
    button4View.setOnClickListener(null);
    button4View = null;
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
    button6View.setOnClickListener(null);
    button6View = null;
    button3View.setOnClickListener(null);
    button3View = null;
    button0View.setOnClickListener(null);
    button0View = null;
    button7View.setOnClickListener(null);
    button7View = null;
    button9View.setOnClickListener(null);
    button9View = null;
    button8View.setOnClickListener(null);
    button8View = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
  }
}
