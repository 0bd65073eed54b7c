/*
 * Map-ready callback that moves the camera, without animation, to the given point at zoom level 4.
 */
package unnamed;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

public final class CameraZoomCallback implements OnMapReadyCallback {
    public CameraZoomCallback(LatLng center) {
        this.center = center;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 4.0f));
    }

    public final LatLng center;
}
