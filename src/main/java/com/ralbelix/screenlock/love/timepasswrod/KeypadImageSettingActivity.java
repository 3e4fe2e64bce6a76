/*
 * Lets the user give each of the ten keypad digit keys its own picture and saves the choice. A
 * digit tap asks for storage permission, then opens a gallery picker, then a square crop, and
 * writes the cropped file's path to preferences under "image_" plus the digit. buttonIndex carries
 * the digit from startCrop to onActivityResult, which runs after the crop screen closes and
 * possibly after the activity has been recreated. Every key is drawn through showImage and
 * composeKeypadImage, which clip the photo to one fixed key shape and lay a frame on top. The left
 * button clears all ten stored paths, so every key falls back to its default digit drawable.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.MemoryPolicy;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;

import imagepicker.ImagePicker;
import imagepicker.ImageSource;

import permissions.PermissionRequester;

/**
 * The preferences object used throughout is not declared here, so it is inherited from the
 * AdActivity superclass chain, as are loadBanner, loadInterstitial and showInterstitialThenFinish.
 */
public class KeypadImageSettingActivity extends AdActivity {
    /**
     * The ten key fields are assigned by KeypadImageSettingActivity_ViewBinding during
     * ButterKnife.bind, so they are null until onCreate reaches that call.
     */
    @BindView(R.id.button_0)
    ImageView btn0;
    @BindView(R.id.button_8)
    ImageView btn8;
    @BindView(R.id.button_3)
    ImageView btn3;
    @BindView(R.id.button_9)
    ImageView btn9;
    @BindView(R.id.button_1)
    ImageView btn1;
    @BindView(R.id.button_4)
    ImageView btn4;
    @BindView(R.id.button_7)
    ImageView btn7;
    @BindView(R.id.button_6)
    ImageView btn6;
    @BindView(R.id.button_2)
    ImageView btn2;
    @BindView(R.id.button_5)
    ImageView btn5;

    /**
     * Key (0..9) whose crop is in progress. It is set in startCrop and read in saveCroppedImage,
     * and kept in the saved state while the crop screen is open.
     */
    private int buttonIndex;
    /**
     * Holds the permission and image picker subscriptions so they are disposed together in
     * onDestroy and stop calling back into a destroyed activity.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keypad_image_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must come after setContentView so the bound views exist, and before loadSavedImages,
        // which reads the btn fields.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Restoring the index matters when the activity is recreated while the crop screen is
        // open: the crop result then arrives at a new instance, whose buttonIndex would otherwise
        // be 0.
        if (savedInstanceState != null) buttonIndex = savedInstanceState.getInt("button_index");
        loadSavedImages();
        loadBanner(findViewById(R.id.flAdsContainer));
        // The interstitial is loaded only when ads are not removed and MainActivity.adCounter is
        // even; with a counter of 3 it is skipped, with 4 it is loaded.
        if (!preferences.getBoolean("is_ads_removed",false)){
            if (MainActivity.adCounter % 2 == 0){
                loadInterstitial();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("button_index", buttonIndex);
    }

    @Override
    public void onBackPressed() {
        // Back leaves through showInterstitialThenFinish instead of finishing directly.
        showInterstitialThenFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop result is saved; the error branch checks just the result code,
        // whatever the request code.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK){
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null){
                saveCroppedImage(resultUri);
            }

        }else if ((resultCode == UCrop.RESULT_ERROR)){
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Wired by the binding class's click listeners; the left button and all ten digit keys share
     * this one handler.
     */
    @OnClick({R.id.button_5, R.id.button_4, R.id.button_1, R.id.button_2, R.id.button_6, R.id.button_3, R.id.button_0, R.id.button_7, R.id.button_9, R.id.button_8,R.id.left_button})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_button:{
                // Reset every key to its default image
                preferences.edit().remove("image_0").apply();
                // Only the stored paths are removed; cropped files already written to the pictures
                // directory stay on disk and are overwritten by the next crop for the same key.
                preferences.edit().remove("image_1").apply();
                preferences.edit().remove("image_2").apply();
                preferences.edit().remove("image_3").apply();
                preferences.edit().remove("image_4").apply();
                preferences.edit().remove("image_5").apply();
                preferences.edit().remove("image_6").apply();
                preferences.edit().remove("image_7").apply();
                preferences.edit().remove("image_8").apply();
                preferences.edit().remove("image_9").apply();
                // Redraws all keys; with no stored paths they show their default digit drawables.
                loadSavedImages();
                break;
            }
            case R.id.button_0:{
                // Each digit case passes its own digit, which travels through the permission
                // request, the picker and startCrop to the key that is finally updated.
                requestStoragePermission(0);
                break;
            }
            case R.id.button_1:{
                requestStoragePermission(1);
                break;
            }
            case R.id.button_2:{
                requestStoragePermission(2);
                break;
            }
            case R.id.button_3:{
                requestStoragePermission(3);
                break;
            }
            case R.id.button_4:{
                requestStoragePermission(4);
                break;
            }
            case R.id.button_5:{
                requestStoragePermission(5);
                break;
            }
            case R.id.button_6:{
                requestStoragePermission(6);
                break;
            }
            case R.id.button_7:{
                requestStoragePermission(7);
                break;
            }
            case R.id.button_8:{
                requestStoragePermission(8);
                break;
            }
            case R.id.button_9:{
                requestStoragePermission(9);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.dispose();
    }

    /**
     * Declared to throw Exception so it can be called from the RxJava lambda in
     * requestStoragePermission; a denial only shows a toast and nothing is picked.
     */
    private void handlePermissionResult(int index,Boolean permission) throws Exception{
        if (permission){
            pickImage(ImageSource.GALLERY,index);
        }else {
            Toast.makeText(this, "To enable this feature, Please turn on Files and Media permission in Settings > Permissions.", Toast.LENGTH_LONG)
                    .show();
        }
    }
    /**
     * Key n reads preference "image_n" and falls back to drawable a_n, the same pairing that
     * saveCroppedImage uses.
     */
    private void loadSavedImages() {
        showImage(preferences.getString("image_0",""),btn0,R.drawable.a0);
        showImage(preferences.getString("image_1",""),btn1,R.drawable.a1);
        showImage(preferences.getString("image_2",""),btn2,R.drawable.a2);
        showImage(preferences.getString("image_3",""),btn3,R.drawable.a3);
        showImage(preferences.getString("image_4",""),btn4,R.drawable.a4);
        showImage(preferences.getString("image_5",""),btn5,R.drawable.a5);
        showImage(preferences.getString("image_6",""),btn6,R.drawable.a6);
        showImage(preferences.getString("image_7",""),btn7,R.drawable.a7);
        showImage(preferences.getString("image_8",""),btn8,R.drawable.a8);
        showImage(preferences.getString("image_9",""),btn9,R.drawable.a9);
    }

    private void pickImage(ImageSource source, int index){
        // Each Uri the picker emits is cropped for the key given by index; the subscription is
        // added to subscriptions so onDestroy disposes it.
        subscriptions.add(ImagePicker.Companion.with(getSupportFragmentManager())
                .requestImage(source)
                .subscribe(new Consumer<Uri>() {
                    @Override
                    public void accept(Uri uri) throws Exception {
                        startCrop(uri,index);
                    }
                }));
    }

    private void saveCroppedImage(Uri uri){
        SharedPreferences.Editor editor = preferences.edit();
        // The crop destination is a file Uri, so its path converts directly to the absolute file
        // path stored in preferences.
        File file = new File(uri.getPath());
        String imagePath = file.getAbsolutePath();
        Log.e("cropped url",imagePath);
        // Relies on buttonIndex, set in startCrop or restored in onCreate; a value outside 0..9
        // matches no case, so nothing is stored and the apply below writes no change.
        switch (buttonIndex){
            case 0:{
                editor.putString("image_0",imagePath);
                showImage(imagePath,btn0,R.drawable.a0);
                break;
            }
            case 1:{
                editor.putString("image_1",imagePath);
                showImage(imagePath,btn1,R.drawable.a1);
                break;
            }
            case 2:{
                editor.putString("image_2",imagePath);
                showImage(imagePath,btn2,R.drawable.a2);
                break;
            }
            case 3:{
                editor.putString("image_3",imagePath);
                showImage(imagePath,btn3,R.drawable.a3);
                break;
            }
            case 4:{
                editor.putString("image_4",imagePath);
                showImage(imagePath,btn4,R.drawable.a4);
                break;
            }
            case 5:{
                editor.putString("image_5",imagePath);
                showImage(imagePath,btn5,R.drawable.a5);
                break;
            }
            case 6:{
                editor.putString("image_6",imagePath);
                showImage(imagePath,btn6,R.drawable.a6);
                break;
            }
            case 7:{
                editor.putString("image_7",imagePath);
                showImage(imagePath,btn7,R.drawable.a7);
                break;
            }
            case 8:{
                editor.putString("image_8",imagePath);
                showImage(imagePath,btn8,R.drawable.a8);
                break;
            }
            case 9:{
                editor.putString("image_9",imagePath);
                showImage(imagePath,btn9,R.drawable.a9);
                break;
            }
        }
        editor.apply();
    }

    private void showImage(String path,ImageView imageView,int defaultImage){
        Log.e("path",path);
        // NO_CACHE makes Picasso skip its memory cache, which matters because re-cropping a key
        // writes a new picture to the same file path and a cached bitmap would show the old one.
        Picasso.get()
                .load(new File(path))
                .placeholder(defaultImage)
                .error(defaultImage)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(new Target() {
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        // Picasso holds a Target weakly; the key keeps this one until it is replaced.
                        imageView.setTag(this);
                        // The cast needs the default drawable to be a bitmap resource; the
                        // placeholder is composed into the key shape so the key looks the same
                        // while the photo loads.
                        Bitmap placeholderImage = ((BitmapDrawable) placeHolderDrawable).getBitmap();
                        imageView.setImageBitmap(composeKeypadImage(placeholderImage,R.drawable.m3,R.drawable.f3));
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        // A failed load, including a key with no usable saved file, leaves the
                        // composed default drawable on the key.
                        Bitmap errorImage = ((BitmapDrawable) errorDrawable).getBitmap();
                        imageView.setImageBitmap(composeKeypadImage(errorImage,R.drawable.m3,R.drawable.f3));
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        imageView.setImageBitmap(composeKeypadImage(bitmap,R.drawable.m3,R.drawable.f3));
                    }
                });

    }

    private void startCrop(Uri source, int index) {
        // Stored before the crop screen starts so the result handler knows which key the returned
        // image belongs to.
        buttonIndex = index;
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(androidx.core.content.ContextCompat.getColor(this,R.color.colorPrimary));
        options.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this,R.color.colorPrimaryDark));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // One destination file per key in the app's external pictures directory, so a new crop for
        // key 4 overwrites cropped_info4.jpg rather than adding a file.
        Uri destination = Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "cropped_info"+index+".jpg"));
        // A 1:1 ratio capped at 200 by 200 matches the 200-pixel square that composeKeypadImage
        // draws into.
        UCrop.of(source, destination)
                .withAspectRatio(1,1)
                .withMaxResultSize( 200, 200)
                .withOptions(options)
                .start(this);

    }

    private void requestStoragePermission(int index){
        // The permission result is passed with the key's index to handlePermissionResult, which
        // opens the gallery only when the permission is granted.
        subscriptions.add(new PermissionRequester(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(b -> handlePermissionResult(index,b)));

    }

    // Clips the source image to the background's shape, then draws the foreground on top
    private Bitmap composeKeypadImage(Bitmap source, int background, int foreground) {
        Log.e("updateImage", "called " + source);
        // Only the alpha of this background matters: it is drawn first and acts as the mask for
        // the photo.
        Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), background);
        backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, 200,200, false);
        // Scaling to 200 by 200 ignores the aspect ratio, and passing false selects
        // nearest-neighbour scaling instead of filtering.
        Bitmap image = Bitmap.createScaledBitmap(source, 200,200, false);
        Bitmap finalImage;
        Canvas canvas;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        finalImage = Bitmap.createBitmap(200,200, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(finalImage);

        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        // With SRC_IN each photo pixel keeps the background's alpha: where the background has
        // alpha 0 the output is transparent, where it has 255 the photo pixel shows in full.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(image, 0, 0, paint);
        Bitmap foregroundBitmap = BitmapFactory.decodeResource(getResources(),foreground);
        foregroundBitmap = Bitmap.createScaledBitmap(foregroundBitmap,200,200, false);
        // Drawn with a null paint, so the default source-over blending applies and the foreground
        // frame sits on top without being clipped by the mask.
        canvas.drawBitmap(foregroundBitmap,0,0,null);
        return finalImage;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow takes the same exit as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
