/*
 * Finds the wallpaper ImageView and the BlurLockView in the source view and assigns them to the
 * activity's fields. findRequiredViewAsType throws if either id is missing or the view has the
 * wrong type.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChangePassCodeActivity_ViewBinding implements Unbinder {
  public ChangePassCodeActivity_ViewBinding(ChangePassCodeActivity target, View source) {
    target.ivWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper, "field 'ivWallpaper'", ImageView.class);
    target.blurLockView = Utils.findRequiredViewAsType(source, R.id.blurlockview, "field 'blurLockView'", BlurLockView.class);
  }

  @Override
  public void unbind() {
    // No click listeners are bound here, so there is nothing to release.
  }
}
