package com.ralbelix.screenlock.love.timepasswrod;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import k1.c_2;

/**
 * Binds rvThemes from the source view by R.id.rv_themes.
 */
public class ThemesActivity_ViewBinding implements Unbinder {
  public ThemesActivity_ViewBinding(ThemesActivity target, View source) {
    target.rvThemes = c_2.c(source, R.id.rv_themes, "field 'rvThemes'", RecyclerView.class);
  }

}
