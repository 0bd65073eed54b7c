/*
 * Pairs a platform-level flag with a nested helper that draws a Picture into a new Bitmap; call
 * the helper only while the flag is true.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.os.Build;

public final class PictureCompat {

    // Bitmap.createBitmap(Picture) needs API 28
    public static final boolean PICTURE_BITMAP_SUPPORTED = Build.VERSION.SDK_INT >= 28;

    public static final class PictureApi {

        public static Bitmap createBitmap(Picture picture) {
            return Bitmap.createBitmap(picture);
        }
    }
}
