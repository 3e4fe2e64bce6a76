/*
 * Lets the user choose text colors for six elements and shows each choice as a round swatch at the
 * end of its row. Each row maps to one preference key that holds a "#…" color string, with
 * "#ffffff" as the default. Tapping a row opens a color picker seeded from that key, with the
 * row's view id as the dialog id. onColorSelected maps the id back to the row and key, stores the
 * new hex string and redraws the swatch. Back and the up arrow both go through
 * showInterstitialThenFinish.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ColorSelectionActivity extends AdActivity implements com.jrummyapps.android.colorpicker.ColorPickerDialogListener{
    @BindView(R.id.tv_clock_color)
    TextView tvClockColor;
    @BindView(R.id.tv_battery)
    TextView tvBatteryColor;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_network)
    TextView tvNetwork;
    @BindView(R.id.tv_sliding_text)
    TextView tvSlidingText;
    @BindView(R.id.tv_keypad)
    TextView tvKeypad;

    /**
     * Returns the stored string for the key, or "#ffffff" when it is absent. Callers pass it on to
     * Color.parseColor through createSwatchDrawable.
     */
    private String getSavedColor(String keyColor){
        return preferences.getString(keyColor, "#ffffff");
    }

    /**
     * Returns the saved color as an ARGB int to seed the picker. The fallback is opaque white. A
     * malformed stored string makes Color.parseColor throw.
     */
    private int getColorForView(int viewId) {
        String defaultColor = "#ffffff";
        switch (viewId){
            case R.id.tv_clock_color:
                return Color.parseColor(preferences.getString("clock_text_color",defaultColor));
            case R.id.tv_battery:
                return Color.parseColor(preferences.getString("battery_text_color",defaultColor));
            case R.id.tv_my_name:
                return Color.parseColor(preferences.getString("my_name_text_color",defaultColor));
            case R.id.tv_network:
                return Color.parseColor(preferences.getString("network_name_text_color",defaultColor));
            case R.id.tv_sliding_text:
                return Color.parseColor(preferences.getString("sliding_text_color",defaultColor));
            case R.id.tv_keypad:
                return Color.parseColor(preferences.getString("keypad_text_color",defaultColor));
            // An id outside the six rows gets white, the same as the stored-value fallback.
            default:
                return Color.WHITE;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_color_selection);
        setSupportActionBar(findViewById(R.id.toolbar));
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // All reads and writes in this activity go through the default shared preferences assigned
        // here.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Swatches are drawn from stored strings during onCreate, so a stored value that
        // Color.parseColor rejects makes onCreate throw.
        tvClockColor.setCompoundDrawablesWithIntrinsicBounds(null ,null,createSwatchDrawable(getSavedColor("clock_text_color")),null);
        tvBatteryColor.setCompoundDrawablesWithIntrinsicBounds(null ,null,createSwatchDrawable(getSavedColor("battery_text_color")),null);
        tvMyName.setCompoundDrawablesWithIntrinsicBounds(null ,null,createSwatchDrawable(getSavedColor("my_name_text_color")),null);
        tvNetwork.setCompoundDrawablesWithIntrinsicBounds(null ,null,createSwatchDrawable(getSavedColor("network_name_text_color")),null);
        tvSlidingText.setCompoundDrawablesWithIntrinsicBounds(null ,null,createSwatchDrawable(getSavedColor("sliding_text_color")),null);
        tvKeypad.setCompoundDrawablesWithIntrinsicBounds(null ,null,createSwatchDrawable(getSavedColor("keypad_text_color")),null);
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
        // The up arrow routes through onBackPressed, so it shows the same interstitial as the back
        // key. super still supplies the return value.
        if(item.getItemId()== android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a 100×100 px circle, since a corner radius of 50 is half the side. It is filled with
     * the chosen color and ringed by a 5 px stroke in a fixed border color.
     */
    private Drawable createSwatchDrawable(String color) {
        int parentColor = Color.parseColor("#2E3135");
        int selectedColor = Color.parseColor(color);
        GradientDrawable swatch = new GradientDrawable();
        swatch.setSize(100,100);
        swatch.setColor(selectedColor);
        swatch.setCornerRadius(50);
        swatch.setStroke(5,parentColor);
        return swatch;
    }
    @Override
    public void onColorSelected(int dialogId, int color) {
        // The dialog id is the id of the clicked row, set in onClick, so this switch picks the row
        // to update. Any other id is ignored.
        switch (dialogId){
            case R.id.tv_clock_color:
                // toHexString prints the full ARGB int. For an opaque color such as 0xFFFF0000 the
                // result is "#ffff0000": eight digits that Color.parseColor reads as alpha
                // followed by RGB.
                saveAndShowColor(tvClockColor,"#"+Integer.toHexString(color),"clock_text_color");
                break;
            case R.id.tv_battery:
                saveAndShowColor(tvBatteryColor,"#"+Integer.toHexString(color),"battery_text_color");
                break;
            case R.id.tv_my_name:
                saveAndShowColor(tvMyName,"#"+Integer.toHexString(color),"my_name_text_color");
                break;
            case R.id.tv_network:
                saveAndShowColor(tvNetwork,"#"+Integer.toHexString(color),"network_name_text_color");
                break;
            case R.id.tv_sliding_text:
                saveAndShowColor(tvSlidingText,"#"+Integer.toHexString(color),"sliding_text_color");
                break;
            case R.id.tv_keypad:
                saveAndShowColor(tvKeypad,"#"+Integer.toHexString(color),"keypad_text_color");
                break;

        }

    }

    private void saveAndShowColor(TextView colorView,String colorCode,String colorConstantKey) {
        // apply updates the in-memory preferences at once and writes to disk later. A picker
        // reopened right away is therefore seeded with the new value.
        preferences.edit().putString(colorConstantKey, colorCode).apply();
        colorView.setCompoundDrawablesWithIntrinsicBounds(null ,null,createSwatchDrawable(colorCode),null);
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    @Override
    public void onBackPressed() {
        showInterstitialThenFinish();
    }

    @OnClick({
            R.id.tv_clock_color,
            R.id.tv_battery,
            R.id.tv_my_name,
            R.id.tv_network,
            R.id.tv_sliding_text,
            R.id.tv_keypad})
    public void onClick(View view)
    {
        // Opens a custom picker with no presets and no alpha slider. The dialog id carries the row
        // id back to onColorSelected, and setColor seeds the picker with the stored color.
        com.jrummyapps.android.colorpicker.ColorPickerDialog.newBuilder()
                .setDialogType(com.jrummyapps.android.colorpicker.ColorPickerDialog.TYPE_CUSTOM)

                .setAllowPresets(false)
                .setDialogId(view.getId())
                .setColor(getColorForView(view.getId()))
                .setShowAlphaSlider(false)
                .show(ColorSelectionActivity.this);
    }
}
