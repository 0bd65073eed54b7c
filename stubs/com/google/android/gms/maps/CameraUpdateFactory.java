// Stand-in of Google Maps (Play services cannot run here): makes camera moves, with the real Mercator math.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Camera moves to a position, to a point and zoom, or to fit a box in the map's view. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate(map -> cameraPosition);
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(map -> CameraPosition.fromLatLngZoom(latLng, zoom));
    }

    /**
     * Centres the box and takes the largest zoom at which it fits inside the view, less the map
     * padding and this padding (pixels) on each side. Throws while the view has no size yet.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(map -> {
            int width = map.view.getWidth();
            int height = map.view.getHeight();
            if (width == 0 || height == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. Most likely, layout has not yet occured for the map view.");
            }
            double west = bounds.southwest.longitude;
            double east = bounds.northeast.longitude;
            double spanX = ((((east - west) % 360.0d) + 360.0d) % 360.0d) / 360.0d;
            double north = GoogleMap.mercatorY(bounds.northeast.latitude);
            double south = GoogleMap.mercatorY(bounds.southwest.latitude);
            double spanY = south - north;
            double worldAtZoom0 = 256.0d * map.view.getResources().getDisplayMetrics().density;
            double availableX = Math.max(1, width - map.paddingLeft - map.paddingRight - 2 * padding);
            double availableY = Math.max(1, height - map.paddingTop - map.paddingBottom - 2 * padding);
            double zoom = Math.min(
                    spanX == 0 ? GoogleMap.MAX_ZOOM : log2(availableX / (spanX * worldAtZoom0)),
                    spanY == 0 ? GoogleMap.MAX_ZOOM : log2(availableY / (spanY * worldAtZoom0)));
            zoom = Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom));
            LatLng target = new LatLng(GoogleMap.latitudeOf((north + south) / 2.0d), bounds.getCenter().longitude);
            return CameraPosition.fromLatLngZoom(target, (float) zoom);
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0d);
    }
}
