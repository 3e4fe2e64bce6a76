package com.ralbelix.screenlock.love.timepasswrod;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import k1.c_2;

public class ShutterPassChangeActivity_ViewBinding implements Unbinder {
  public ShutterPassChangeActivity_ViewBinding(ShutterPassChangeActivity target, View source) {
    target.bg = c_2.c(source, R.id.picture, "field 'bg'", ImageView.class);
    target.tvOperatorName = c_2.c(source, R.id.tv_operator_name, "field 'tvOperatorName'", TextView.class);
    target.statusBar = c_2.b(source, R.id.status_bar, "field 'statusBar'");
    target.ivWifi = c_2.c(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
  }

}
