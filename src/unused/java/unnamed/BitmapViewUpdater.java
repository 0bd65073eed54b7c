/*
 * Holds a view and a bitmap, and each time it runs it passes that same bitmap to the view's d
 * method.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapViewUpdater implements Runnable {
    public final Bitmap bitmap;
    public final io.bidmachine.media3.ui.d view;

    public BitmapViewUpdater(io.bidmachine.media3.ui.d view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.d(this.bitmap);
    }
}
