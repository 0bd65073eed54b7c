// Stand-in of Google Maps (Play services cannot run here): called when a MapView's map is ready.
package com.google.android.gms.maps;

/** Receives the GoogleMap of a MapView. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
