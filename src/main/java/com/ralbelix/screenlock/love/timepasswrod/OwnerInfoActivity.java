/*
 * Lets the user edit the owner name, photo and photo style shown on the lock screen. Saved values
 * are loaded into the form in onCreate. Tapping the photo first asks for storage permission and
 * then opens the gallery picker. The chosen image is only previewed until save copies it and
 * writes all three preferences together. Leaving by back or the up arrow goes through the
 * interstitial and drops unsaved changes.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.Manifest;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import imagepicker.ImagePicker;
import imagepicker.ImageSource;

import permissions.PermissionRequester;

/**
 * Owner name, photo and photo style for the lock screen, stored as my_name, my_image_url (a file
 * path) and image_style (the checked radio button's id).
 */
public class OwnerInfoActivity extends AdActivity {

    private EditText etName;
    private ImageView ivOwnerImage;
    private RadioGroup rgImageStyle;
    /** The photo picked on this visit; it is copied to its file only on save. */
    private Uri pickedUri;
    /**
     * Holds the permission and picker subscriptions so onDestroy can dispose them together.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super comes first because it sets preferences, which the lines below read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_info);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        etName = findViewById(R.id.et_name);
        ivOwnerImage = findViewById(R.id.iv_owner_image);
        rgImageStyle = findViewById(R.id.rg_image_style);
        etName.setText(preferences.getString("my_name", ""));
        // Falls back to the circular style when nothing was saved.
        rgImageStyle.check(preferences.getInt("image_style", R.id.rb_circular));
        String path = preferences.getString("my_image_url", "");
        if (!TextUtils.isEmpty(path)) {
            // NO_CACHE skips Picasso's memory cache; save always writes the same owner.jpg path,
            // so a cached image could be an earlier photo.
            Picasso.get().load(new File(path)).memoryPolicy(MemoryPolicy.NO_CACHE).fit().centerCrop().into(ivOwnerImage);
        }
        // Each tap starts a new permission request and adds its subscription to the shared
        // container.
        ivOwnerImage.setOnClickListener(v -> subscriptions.add(new PermissionRequester(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(this::handlePermissionResult)));
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        loadBanner(findViewById(R.id.flAdsContainer));
        // Loaded only when ads are not removed and MainActivity.adCounter is even; otherwise back
        // finishes at once.
        if (!preferences.getBoolean("is_ads_removed", false) && MainActivity.adCounter % 2 == 0) {
            loadInterstitial();
        }
    }

    private void handlePermissionResult(Boolean permission) {
        // Unboxed from the Boolean the requester emits.
        if (permission) {
            subscriptions.add(ImagePicker.Companion.with(getSupportFragmentManager())
                    .requestImage(ImageSource.GALLERY)
                    .subscribe(uri -> {
                        pickedUri = uri;
                        // Only previewed here; nothing is written until save.
                        Picasso.get().load(uri).fit().centerCrop().into(ivOwnerImage);
                    }));
        } else {
            Toast.makeText(this, "To enable this feature, Please turn on Files and Media permission in Settings > Permissions.", Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void save() {
        SharedPreferences.Editor editor = preferences.edit();
        // With no new photo, my_image_url keeps its saved value.
        if (pickedUri != null) {
            // Copied into the app's own pictures folder, since the lock screen loads a File.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "owner.jpg");
            try (InputStream in = getContentResolver().openInputStream(pickedUri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Toast.makeText(this, "Could not save the photo", Toast.LENGTH_SHORT).show();
                // Returns before apply, so after a failed copy no preference changes and the
                // screen stays open.
                return;
            }
            editor.putString("my_image_url", file.getAbsolutePath());
        }
        // trim drops spaces around the name; the stored style is the checked button's id, or -1
        // when none is checked.
        editor.putString("my_name", etName.getText().toString().trim())
                .putInt("image_style", rgImageStyle.getCheckedRadioButtonId())
                .apply();
        // Save finishes directly, without the interstitial that back shows.
        finish();
    }

    @Override
    public void onBackPressed() {
        showInterstitialThenFinish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Home goes through onBackPressed, but the superclass's result is still returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending permission or picker results from reaching the destroyed activity.
        subscriptions.dispose();
    }
}
