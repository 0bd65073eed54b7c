// Stand-in of Google Maps (Play services cannot run here): a marker image as it was asked for.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Holds the default marker's hue (NaN otherwise), the drawable resource id (0 otherwise) or the bitmap. */
public final class BitmapDescriptor {
    public final float hue;
    public final int resourceId;
    public final Bitmap bitmap;

    BitmapDescriptor(float hue, int resourceId, Bitmap bitmap) {
        this.hue = hue;
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
