/*
 * Wires one wallpaper row: it finds the row's image view, stores it in the holder's ivWallpaper,
 * and routes its clicks to the holder's onClick. The view is also kept so unbind can detach the
 * listener.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WallpaperSelectionActivity$WallpaperAdapter$ViewHolder_ViewBinding implements Unbinder {
    private View wallpaperView;

    public WallpaperSelectionActivity$WallpaperAdapter$ViewHolder_ViewBinding(final WallpaperSelectionActivity.WallpaperAdapter.ViewHolder target, View source) {
        // findRequiredView throws, using this description, if the row layout lacks the id.
        View view = Utils.findRequiredView(source, R.id.iv_wallpaper, "field 'ivWallpaper' and method 'onClick'");
        target.ivWallpaper = Utils.castView(view, R.id.iv_wallpaper, "field 'ivWallpaper'", ImageView.class);
        this.wallpaperView = view;
        // DebouncingOnClickListener forwards a click to doClick only when it is not being
        // debounced, which limits rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is nulled afterwards, so a second unbind call would dereference null.
        wallpaperView.setOnClickListener(null);
        wallpaperView = null;
    }
}
