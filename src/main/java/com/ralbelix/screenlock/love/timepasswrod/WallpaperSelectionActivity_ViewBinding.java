/*
 * Connects the activity's fields and click handler to its layout. Three required views are found
 * by id and cast into toolbar, rvWallpapers and preview. Both buttons get listeners that call the
 * single onClick, which tells them apart by view id. The two button views are kept only so unbind
 * can remove their listeners.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WallpaperSelectionActivity_ViewBinding implements Unbinder {
    private View selectWallpaperView;
    private View cancelView;

    public WallpaperSelectionActivity_ViewBinding(final WallpaperSelectionActivity target, View source) {
        // Each lookup throws, naming the quoted field, if the layout lacks the id or holds a view
        // of another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvWallpapers = Utils.findRequiredViewAsType(source, R.id.rv_wallpapers, "field 'rvWallpapers'", RecyclerView.class);
        target.preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'preview'", ImageView.class);
        // The button views are not assigned to the activity; only their clicks are forwarded.
        View view = Utils.findRequiredView(source, R.id.ll_select_wallpaper, "method 'onClick'");
        this.selectWallpaperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ll_cancel, "method 'onClick'");
        this.cancelView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Both listeners are cleared and the references nulled, so the buttons stop calling into
        // the activity after unbind.
        selectWallpaperView.setOnClickListener(null);
        selectWallpaperView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
