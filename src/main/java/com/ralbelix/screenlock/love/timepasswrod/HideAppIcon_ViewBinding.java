/*
 * Assigns the switch field and attaches debounced click listeners to the three action views. Each
 * listener passes the clicked view to HideAppIcon.onClick, whose id selects the branch. The action
 * views are held only so that unbind can detach their listeners. A missing id makes the
 * constructor throw.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HideAppIcon_ViewBinding implements Unbinder {
  private View tryDialView;

  private View hideIconView;

  private View manageSpaceView;

  public HideAppIcon_ViewBinding(final HideAppIcon target, View source) {
    View view;
    target.scHideIcon = Utils.findRequiredViewAsType(source, R.id.sc_hide_icon, "field 'scHideIcon'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.btn_try, "method 'onClick'");
    tryDialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hide_icon, "method 'onClick'");
    hideIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_try_manage_space, "method 'onClick'");
    manageSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind is single-use: it nulls each field after clearing its listener, so a second call
    // would throw NullPointerException.
    tryDialView.setOnClickListener(null);
    tryDialView = null;
    hideIconView.setOnClickListener(null);
    hideIconView = null;
    manageSpaceView.setOnClickListener(null);
    manageSpaceView = null;
  }
}
