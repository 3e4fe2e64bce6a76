// Stand-in for the image-picker library, which is not served here.
package imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens the system gallery or camera through a headless fragment and emits the picked image's Uri.
 * A cancelled pick completes without emitting.
 */
public class ImagePicker {
    public static final Companion Companion = new Companion();

    private final FragmentManager fragmentManager;

    private ImagePicker(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static final class Companion {
        public ImagePicker with(FragmentManager fragmentManager) {
            return new ImagePicker(fragmentManager);
        }
    }

    public Observable<Uri> requestImage(ImageSource source) {
        return Observable.create(emitter -> {
            PickFragment fragment = new PickFragment();
            fragment.emitter = emitter;
            fragmentManager.beginTransaction().add(fragment, null).commitNow();
            // Without EXTRA_OUTPUT the camera returns a thumbnail Bitmap in the "data" extra.
            Intent intent = source == ImageSource.CAMERA
                    ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            fragment.startActivityForResult(intent, 1);
        });
    }

    public static class PickFragment extends Fragment {
        ObservableEmitter<Uri> emitter;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Uri uri = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                uri = data.getData();
                Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                if (uri == null && bitmap != null) {
                    uri = saveThumbnail(bitmap);
                }
            }
            if (uri != null) {
                emitter.onNext(uri);
            }
            emitter.onComplete();
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private Uri saveThumbnail(Bitmap bitmap) {
            File file = new File(requireContext().getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                return Uri.fromFile(file);
            } catch (IOException e) {
                // An unwritable cache ends the pick like a cancel.
                return null;
            }
        }
    }
}
