package com.ralbelix.screenlock.love.timepasswrod;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import k1.b_2;
import k1.c_2;

/**
 * Binds ivTheme and routes its clicks to ViewHolder.onClick, keeping the clicked view in
 * themeView.
 */
public class ThemesActivity$ThemesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private View themeView;

  public ThemesActivity$ThemesAdapter$ViewHolder_ViewBinding(ThemesActivity.ThemesAdapter.ViewHolder target,
      View source) {
    View view;
    view = c_2.b(source, R.id.iv_theme, "field 'ivTheme' and method 'onClick'");
    target.ivTheme = c_2.a(view, R.id.iv_theme, "field 'ivTheme'", ImageView.class);
    themeView = view;
    themeView.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

}
