/*
 * Screen that turns the SplashScreen component off or on, plus two helper buttons. The switch
 * shows the "is_app_icon_hidden" preference, and tapping its row flips the component state and
 * that preference together. One button opens the dialer with a fixed code filled in. The other
 * opens this app's system details page and falls back to the general app list. Back and up both go
 * through showInterstitialThenFinish.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class HideAppIcon extends AdActivity {

    @BindView(R.id.sc_hide_icon)
    SwitchCompat scHideIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_app_icon);
        setSupportActionBar(findViewById(R.id.toolbar));
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The switch is read from the preference, not queried from PackageManager. It stays
        // accurate only because the ll_hide_icon branch updates both together.
        scHideIcon.setChecked(preferences.getBoolean("is_app_icon_hidden",false));
        loadBanner(findViewById(R.id.flAdsContainer));
        if(!preferences.getBoolean("is_ads_removed",false))
        {
            if(MainActivity.adCounter %2 == 0)
            {
                loadInterstitial();
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()== android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        showInterstitialThenFinish();
    }

    @OnClick({R.id.btn_try, R.id.ll_hide_icon, R.id.btn_try_manage_space})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_try:
                // ACTION_DIAL only fills the code into the dialer; no call is placed without the
                // user. The code is encoded, or its '#' would start the Uri's fragment.
                Uri uri = Uri.parse("tel:" + Uri.encode("#666#6"));
                startActivity(new Intent(Intent.ACTION_DIAL, uri));
                break;

            case R.id.ll_hide_icon:
                PackageManager p = getPackageManager();
                // Only SplashScreen is toggled. HiddenMainActivity, though a subclass, is a
                // separate component and keeps its own state.
                ComponentName componentName = new ComponentName(HideAppIcon.this, SplashScreen.class);
                // The preference decides the direction: false means disable the component and
                // store true; true means enable it and store false.
                if (!preferences.getBoolean("is_app_icon_hidden",false)) {
                    // DONT_KILL_APP keeps the process running, so this screen stays open after the
                    // change.
                    p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    preferences.edit().putBoolean("is_app_icon_hidden",true).apply();
                    scHideIcon.setChecked(true);
                } else {
                    p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    preferences.edit().putBoolean("is_app_icon_hidden",false).apply();
                    scHideIcon.setChecked(false);
                }
                break;
            case R.id.btn_try_manage_space:
                // If no activity handles the details intent, startActivity throws
                // ActivityNotFoundException, and the catch below falls back.
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                    // Fall back to the general list of installed apps
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                    startActivity(intent);
                }

                break;
        }
    }
}
