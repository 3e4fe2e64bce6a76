/*
 * Binds the theme image view of one grid cell to its holder and sends that view's clicks to the
 * holder's onClick. A single lookup serves both the field and the click, and the debouncing
 * listener ignores repeat clicks that arrive too close together. unbind detaches the listener and
 * drops the view reference.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ThemesActivity$ThemesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private View themeView;

  public ThemesActivity$ThemesAdapter$ViewHolder_ViewBinding(ThemesActivity.ThemesAdapter.ViewHolder target,
      View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.iv_theme, "field 'ivTheme' and method 'onClick'");
    target.ivTheme = Utils.castView(view, R.id.iv_theme, "field 'ivTheme'", ImageView.class);
    themeView = view;
    themeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    themeView.setOnClickListener(null);
    themeView = null;
  }
}
