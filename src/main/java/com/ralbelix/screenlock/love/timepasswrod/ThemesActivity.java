/*
 * Lists nine theme images in a two-column grid. Tapping a cell saves that cell's index under
 * "theme" in the shared preferences and closes the screen. Back, including the toolbar up arrow,
 * goes through the inherited showInterstitialThenFinish. A banner always loads, and an
 * interstitial loads only when ads are not removed and MainActivity.adCounter is even.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import utils.GridSpacingItemDecoration;

public class ThemesActivity extends AdActivity {
  /**
   * The order of this array fixes the saved theme index: 0 is circular and 8 is star.
   */
  int[] themeDrawables = {R.drawable.circular, R.drawable.diamond, R.drawable.heart, R.drawable.hexagon, R.drawable.octogon, R.drawable.pentagon, R.drawable.rectangle, R.drawable.rounded_rectangular, R.drawable.star};
  @BindView(R.id.rv_themes)
  RecyclerView rvThemes;


  @Override
  public void onBackPressed() {
    showInterstitialThenFinish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_themes);
    setSupportActionBar(findViewById(R.id.toolbar));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ButterKnife.bind(this);
    GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
    rvThemes.setLayoutManager(gridLayoutManager);
    rvThemes.setAdapter(new ThemesAdapter());
    rvThemes.addItemDecoration(new GridSpacingItemDecoration(2,50,true));
    loadBanner(findViewById(R.id.flAdsContainer));
    if(!preferences.getBoolean("is_ads_removed",false)){
      // Example: adCounter 4 loads an interstitial and 5 does not.
      if(MainActivity.adCounter % 2 ==0){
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

  class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ViewHolder(getLayoutInflater().inflate(R.layout.item_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
      int themeResource = themeDrawables[position];
      // The adapter position is saved at bind time so the click handler knows which index to
      // store.
      holder.themePosition=holder.getAdapterPosition();
      Picasso.get().load(themeResource).into(holder.ivTheme);
    }

    @Override
    public int getItemCount() {
      return themeDrawables.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.iv_theme)
      ImageView ivTheme;
      int themePosition;
      public ViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // Cell height is half of (screen width minus 150) times 1.77. For a width of 1080 that is
        // 930 / 2 = 465 by integer division, then 465 × 1.77 = 823.05, cast to 823.
        ivTheme.getLayoutParams().height = (int) (((getResources().getDisplayMetrics().widthPixels - 150) / 2) * 1.77);
      }

      @OnClick(R.id.iv_theme)
      public void onClick(View view) {
        Log.e("position",""+themePosition);
        preferences.edit().putInt("theme",themePosition).apply();
        finish();
      }
    }
  }
}
