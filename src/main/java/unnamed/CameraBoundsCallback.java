/*
 * Once the map is ready, moves the camera to show every item of one cluster. Each item's position
 * is added to a bounds builder, and the camera animates to those bounds with padding 100, or with
 * padding 0 if that first call throws.
 */
package unnamed;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Collection;

/**
 * Animates the map camera to the bounds of all items in the cluster.
 */
public final class CameraBoundsCallback implements OnMapReadyCallback {
    public CameraBoundsCallback(final Cluster cluster) {
        this.cluster = cluster;
    }

    public final Cluster cluster;

    @Override
    public final void onMapReady(final GoogleMap map) {
        // An empty cluster leaves the builder without points, so build() throws in both attempts
        // and only the stack trace is printed.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        final Collection<? extends ClusterItem> items = (Collection<? extends ClusterItem>) cluster.getItems();
        for (final ClusterItem item : items)
            builder.include(item.getPosition());
        try {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        }
        catch (final Exception ignored) {
            // Retry without padding.
            try {
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0));
            }
            catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }
}
