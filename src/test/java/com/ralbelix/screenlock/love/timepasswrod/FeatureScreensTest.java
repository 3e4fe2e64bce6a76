/*
 * Drives the wallpaper, theme, colour, keypad-image and owner-info screens through their own taps
 * and checks what each one writes to the shared preferences. Every picker flow runs answer, then
 * pickThenCrop, then crop: the permission prompt is answered first, the picker's result is fed
 * back, and the UCrop request that follows is answered with a PNG written to the output path the
 * app chose. png makes the small green images used as picker results and crop outputs, and bitmap
 * reads what an ImageView shows so that image loads can be awaited with eventually. Native
 * graphics mode makes decoded pixels and bitmap comparisons real.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import static android.app.Activity.RESULT_OK;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jrummyapps.android.colorpicker.ColorPickerDialog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The screens that set the lock screen's look, each from its own row or screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeatureScreensTest extends AppTestBase {

    @Test
    public void wallpaperTapPreviewsSelectStoresCancelDoesNot() {
        WallpaperSelectionActivity w = start(WallpaperSelectionActivity.class);
        // An item is tapped before cancelling, so cancel is checked after a preview was chosen and
        // not only on an untouched screen; it must finish without writing the selection key.
        tap(item(w, R.id.rv_wallpapers, 1));
        tap(w, R.id.ll_cancel);
        assertTrue(w.isFinishing());
        assertFalse(prefs().contains("selected_wallpaper_url"));

        w = start(WallpaperSelectionActivity.class);
        tap(item(w, R.id.rv_wallpapers, 1));
        // The reference pixel is decoded from the drawable that item 1 is expected to show, so the
        // preview check compares against that resource and not against a fixed colour value.
        int blue = BitmapFactory.decodeResource(w.getResources(), R.drawable.a).getPixel(0, 0);
        ImageView preview = w.findViewById(R.id.iv_preview);
        // The preview loads asynchronously, hence eventually; the null test comes first because
        // the drawable may still be missing or not be a BitmapDrawable.
        eventually(() -> bitmap(preview) != null && bitmap(preview).getPixel(0, 0) == blue);
        tap(w, R.id.ll_select_wallpaper);
        // Choosing from the list records source 0 and the drawable's resource id, while the
        // gallery path in the next test records source 1 and a file path.
        assertEquals(0, prefs().getInt("wallpaper_select_from", -1));
        assertEquals(R.drawable.a, prefs().getInt("selected_wallpaper_url", 0));
        assertTrue(w.isFinishing());
    }

    @Test
    public void cameraAndGalleryRowsAskPickCropAndStore() throws IOException {
        MainActivity m = start(MainActivity.class);
        tap(m, R.id.tv_wallpaper_camera);
        // A denied camera permission must show a toast naming the camera and start no capture
        // intent.
        answer(m, PERMISSION_DENIED);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Camera"));
        assertNull(shadowOf(m).getNextStartedActivityForResult());

        tap(m, R.id.tv_wallpaper_camera);
        Bitmap thumb = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // ACTION_IMAGE_CAPTURE returns its thumbnail in the "data" extra rather than as a Uri, so
        // that result is passed in instead of pickThenCrop's default file Uri.
        Intent crop = pickThenCrop(m, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", thumb));
        // The capture crop request is checked against MainActivity.screenHeight, the static value
        // the running activity exposes.
        assertEquals(MainActivity.screenHeight, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));

        tap(m, R.id.tv_wallpaper_gallery);
        // The gallery pick is followed through crop, which writes the output file and returns its
        // path; that path must be exactly what the app stored, together with source 1.
        String path = crop(m, pickThenCrop(m, Intent.ACTION_GET_CONTENT, null));
        assertEquals(path, prefs().getString("gallery_wallpaper_url", null));
        assertEquals(1, prefs().getInt("wallpaper_select_from", 0));
    }

    @Test
    public void themeTapStoresItsIndexAndCloses() {
        ThemesActivity t = start(ThemesActivity.class);
        // The stored theme value is the tapped item's position in the list, here 3.
        tap(item(t, R.id.rv_themes, 3));
        assertEquals(3, prefs().getInt("theme", -1));
        assertTrue(t.isFinishing());
    }

    @Test
    public void colourRowOpensPickerOnSavedColourAndPickRedrawsSwatch() {
        // The colour is stored as a hex string, and the picker must open on its parsed int value.
        prefs().edit().putString("keypad_text_color", "#ff0000ff").apply();
        ColorSelectionActivity c = start(ColorSelectionActivity.class);
        TextView row = c.findViewById(R.id.tv_keypad);
        tap(row);
        // The picker is found by type in the framework fragment manager, not the support one;
        // get() throws if no picker was shown.
        ColorPickerDialog d = (ColorPickerDialog) c.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ColorPickerDialog).findFirst().get();
        assertEquals(0xff0000ff, d.getArguments().getInt("color"));
        // onColorChanged sets the picker's current colour as a drag would; button -1 is
        // DialogInterface.BUTTON_POSITIVE, which commits it.
        d.onColorChanged(0xff00ff00);
        tap(((androidx.appcompat.app.AlertDialog) d.getDialog()).getButton(-1));
        assertEquals("#ff00ff00", prefs().getString("keypad_text_color", null));
        // The swatch is the row's right compound drawable (index 2 of left, top, right, bottom), a
        // GradientDrawable whose colour must follow the pick.
        assertEquals(0xff00ff00, ((GradientDrawable) row.getCompoundDrawables()[2]).getColor().getDefaultColor());
    }

    @Test
    public void keypadKeyPicksCropsSquareStoresShowsAndResetClears() throws IOException {
        KeypadImageSettingActivity k = start(KeypadImageSettingActivity.class);
        ImageView key = k.findViewById(R.id.button_3);
        // The key's default image is kept to compare against after the crop and again after reset.
        Bitmap before = bitmap(key);
        tap(key);
        Intent crop = pickThenCrop(k, Intent.ACTION_GET_CONTENT, null);
        // Keypad images are cropped square, ratio 1:1, and capped at 200 by 200 pixels.
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        assertEquals(200, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        assertEquals(200, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        // The cropped file's path is stored under image_ plus the key's digit, so image_3 for
        // button_3.
        assertEquals(crop(k, crop), prefs().getString("image_3", null));
        eventually(() -> !before.sameAs(bitmap(key)));

        // A second key's image is written directly so reset is shown to clear every image_N key,
        // not only the one set through the UI.
        prefs().edit().putString("image_7", "/x.jpg").apply();
        tap(k, R.id.left_button);
        // image_0 to image_9 cover all ten digits; after clearing, sameAs compares pixels to
        // confirm the default image is back.
        for (int i = 0; i < 10; i++) assertFalse(prefs().contains("image_" + i));
        eventually(() -> before.sameAs(bitmap(key)));
    }

    @Test
    public void ownerInfoSavedAndShownOnTheClockPage() throws IOException {
        MainActivity m = start(MainActivity.class);
        tap(m, R.id.tv_owner_info);
        // The owner screen is built from the intent MainActivity started, so any extras it sent
        // reach it.
        OwnerInfoActivity o = Robolectric.buildActivity(OwnerInfoActivity.class, nextStarted()).setup().get();
        ((EditText) o.findViewById(R.id.et_name)).setText("Ana");
        tap(o, R.id.iv_owner_image);
        // The image pick waits on a permission prompt; once granted it is a plain
        // ACTION_GET_CONTENT with no crop step.
        answer(o, PERMISSION_GRANTED);
        Intent pick = shadowOf(o).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(o).receiveResult(pick, RESULT_OK, new Intent().setData(png(new File(o.getCacheDir(), "p.png"))));
        // The chosen style's view id itself is what gets stored as image_style.
        tap(o, R.id.rb_heart);
        tap(o, R.id.btn_save);
        assertTrue(o.isFinishing());
        assertEquals("Ana", prefs().getString("my_name", null));
        assertTrue(new File(prefs().getString("my_image_url", "")).isFile());
        assertEquals(R.id.rb_heart, prefs().getInt("image_style", 0));

        ShutterPassChangeActivity s = start(ShutterPassChangeActivity.class);
        // Idling lets the pager create its pages before the owner views inside them are looked up;
        // the photo is loaded asynchronously, so only its eventual presence is checked.
        idle(300);
        assertEquals("Ana", ((TextView) s.pager.findViewById(R.id.tv_owner_name)).getText().toString());
        ImageView photo = s.pager.findViewById(R.id.ivOwnerImage);
        eventually(() -> bitmap(photo) != null);
    }

    private static View item(Activity a, int id, int i) {
        // Idles first so the RecyclerView has laid out its children; getChildAt counts visible
        // children, which matches adapter positions only while the list is unscrolled.
        idle(100);
        return ((ViewGroup) a.findViewById(id)).getChildAt(i);
    }

    private static Bitmap bitmap(ImageView v) {
        // Returns null for an empty view or a non-bitmap drawable, which lets callers poll with
        // eventually.
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
    }

    /** Answers the permission prompt as the system's controller does. */
    private static void answer(Activity a, int result) {
        // The prompt must be the most recent pending started-for-result intent; its extras carry
        // the requested permission names back and forth.
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        String[] perms = ask.getStringArrayExtra(names);
        int[] results = new int[perms.length];
        Arrays.fill(results, result);
        // On grant the application shadow also grants the permissions, so later permission checks
        // by the activity agree with the answer.
        if (result == PERMISSION_GRANTED) shadowOf(a.getApplication()).grantPermissions(perms);
        shadowOf(a).receiveResult(ask, RESULT_OK, new Intent().putExtra(names, perms)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Idling lets the activity act on the answer, such as launching the picker, before the
        // caller looks for the next intent.
        idle(100);
    }

    /** Grants the prompt, answers the picker with a PNG (or the given result) and returns the crop. */
    private static Intent pickThenCrop(Activity a, String action, Intent result) throws IOException {
        // Each picker here sits behind a permission prompt, so one is granted before the picker
        // intent is read.
        answer(a, PERMISSION_GRANTED);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(action, pick.getAction());
        // A null result means a gallery-style pick: a fresh PNG in the cache dir, returned as its
        // file Uri.
        if (result == null) result = new Intent().setData(png(new File(a.getCacheDir(), "in.png")));
        shadowOf(a).receiveResult(pick, RESULT_OK, result);
        // The activity must answer the pick by launching UCropActivity right away; callers read
        // its output Uri and size options from this intent.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        return crop;
    }

    /** Does what UCropActivity does: writes its output file and returns it. */
    private static String crop(Activity a, Intent crop) throws IOException {
        // The output Uri is used as a file path: the PNG is written there before RESULT_OK returns
        // the same Uri under EXTRA_OUTPUT_URI, where UCrop.getOutput reads it.
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        png(new File(out.getPath()));
        shadowOf(a).receiveResult(crop, RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        return out.getPath();
    }

    private static Uri png(File f) throws IOException {
        // Parent folders are created first because the crop output may point into a folder that
        // does not exist yet; the image is 8 by 8, filled green, written as PNG.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }
}
