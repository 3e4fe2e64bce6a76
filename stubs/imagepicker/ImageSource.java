// Stand-in for the image-picker library, which is not served here.
package imagepicker;

public enum ImageSource {
    CAMERA, GALLERY
}
