package com.ralbelix.screenlock.love.timepasswrod;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Binds rvThemes from the source view by R.id.rv_themes.
 */
public class ThemesActivity_ViewBinding implements Unbinder {
  public ThemesActivity_ViewBinding(ThemesActivity target, View source) {
    target.rvThemes = Utils.findRequiredViewAsType(source, R.id.rv_themes, "field 'rvThemes'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // No click listeners are bound here, so there is nothing to release.
  }
}
