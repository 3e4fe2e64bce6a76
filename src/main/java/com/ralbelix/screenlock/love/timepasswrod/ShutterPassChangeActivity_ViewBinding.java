/*
 * Binds four views from the lock screen layout to the activity's fields by id, through
 * ButterKnife.bind(this, rootLayout) in the activity. Each findRequired call throws if the id is
 * missing or the view has the wrong type, and the field name appears in the error message.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ShutterPassChangeActivity_ViewBinding implements Unbinder {
  public ShutterPassChangeActivity_ViewBinding(ShutterPassChangeActivity target, View source) {
    target.bg = Utils.findRequiredViewAsType(source, R.id.picture, "field 'bg'", ImageView.class);
    target.tvOperatorName = Utils.findRequiredViewAsType(source, R.id.tv_operator_name, "field 'tvOperatorName'", TextView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
  }

  @Override
  public void unbind() {
    // No click listeners are bound here, so there is nothing to release.
  }
}
