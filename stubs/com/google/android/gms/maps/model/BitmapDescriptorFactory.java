// Stand-in of Google Maps (Play services cannot run here): makes marker images.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** The two hues of the default marker that the app uses, and descriptors of a hue, a resource or a bitmap. */
public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_MAGENTA = 300.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(HUE_RED, 0, null);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0.0f || hue >= 360.0f) {
            throw new IllegalArgumentException("hue must be in [0, 360)");
        }
        return new BitmapDescriptor(hue, 0, null);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(Float.NaN, resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(Float.NaN, 0, image);
    }
}
