/*
 * Lets the user pick a wallpaper from fifteen drawables shown as thumbnails in a horizontal list.
 * Tapping a thumbnail calls setPreview, which records the drawable id in selectedWallpaper and
 * loads it into the large preview. The select button then saves that id to preferences, and
 * onCreate restores it on the next visit. Every exit (select, cancel, back, up arrow) goes through
 * onBackPressed, which calls showInterstitialThenFinish.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

public class WallpaperSelectionActivity extends AdActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_preview)
    ImageView preview;

    @BindView(R.id.rv_wallpapers)
    RecyclerView rvWallpapers;

    @OnClick({R.id.ll_select_wallpaper, R.id.ll_cancel})
    public void onClick(View view) {
        // Both buttons leave through onBackPressed. Select first writes 0 under
        // wallpaper_select_from and the previewed drawable id under selected_wallpaper_url.
        switch (view.getId()) {
            case R.id.ll_select_wallpaper:
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.putInt("wallpaper_select_from", 0);
                editor.putInt("selected_wallpaper_url", this.selectedWallpaper);
                // apply() writes to disk in the background, so leaving right afterwards does not
                // wait on storage.
                editor.apply();
                onBackPressed();
                return;
            case R.id.ll_cancel:
                onBackPressed();
                return;
            default:
                return;
        }
    }

    public int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Scales by horizontal physical dpi over 160 and rounds; for example, 100 dp at xdpi 320
        // gives 100 × 2.0 = 200 px, and at xdpi 240 gives 150 px.
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Drawable id currently shown in the preview and the value the select button saves. It is 0
     * until onCreate calls setPreview.
     */
    int selectedWallpaper;

    private void setPreview(int wallpaperResId) {
        selectedWallpaper = wallpaperResId;
        // Loads at the drawable's own size, unlike the list thumbnails, which are resized.
        Picasso.get().load(wallpaperResId).into(preview);
    }

    /**
     * Adapter positions index this array directly. Entry 0 (drawable n) is the fallback preview
     * when nothing is saved.
     */
    int[] wallpaperResIds = new int[]{R.drawable.n, R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d, R.drawable.e, R.drawable.f, R.drawable.g, R.drawable.h, R.drawable.i, R.drawable.j, R.drawable.k, R.drawable.l, R.drawable.m, R.drawable.o};

    /**
     * Inner, non-static class, so it can read wallpaperResIds and call dpToPx and setPreview on
     * the enclosing activity.
     */
    public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_wallpaper)
            ImageView ivWallpaper;

            /**
             * Set on every bind because holders are recycled, so a click reports the drawable for
             * the row's current position.
             */
            int wallpaperResId;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            @OnClick(R.id.iv_wallpaper)
            void onClick(View view) {
                setPreview(this.wallpaperResId);
            }
        }

        public int getItemCount() {
            return wallpaperResIds.length;
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.wallpaperResId = wallpaperResIds[position];
            // Thumbnails are resized to a 100 dp square and center-cropped, trimming the edges of
            // non-square images.
            Picasso.get().load(wallpaperResIds[position]).resize(dpToPx(100), dpToPx(100)).centerCrop().into(holder.ivWallpaper);
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is passed so
            // the row's layout params are resolved.
            return new ViewHolder(getLayoutInflater().inflate(R.layout.layout_wallpaper, parent, false));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_selection);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose taps arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        WallpaperAdapter adapter = new WallpaperAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvWallpapers.setLayoutManager(layoutManager);
        rvWallpapers.setAdapter(adapter);

            // Restores the saved choice, or the first list entry if none is saved, so
            // selectedWallpaper is set before the user can press select.
            setPreview(preferences.getInt("selected_wallpaper_url", wallpaperResIds[0]));

            loadBanner(findViewById(R.id.flAdsContainer));
            // Loads an interstitial only when is_ads_removed is false and MainActivity.adCounter
            // is even, such as 0, 2 or 4.
            if (!preferences.getBoolean("is_ads_removed", false) && MainActivity.adCounter % 2 == 0) {
                loadInterstitial();
            }
    }

    public void onBackPressed() {
        showInterstitialThenFinish();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item takes the same exit as back. The superclass still receives the
        // event.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
