package unnamed;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.Set;

/**
 * Clusters the map's items with its algorithm whenever the items or the camera change, and has
 * its renderer draw the result into two marker collections (items and clusters). It is the map's
 * camera-idle and marker-click listener.
 */
public class MapClusterManager<T extends MapItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    public final GoogleMap map;
    public final MapRenderer mapRenderer;
    public final MapRenderer.MarkerCollection markers;
    public final MapRenderer.MarkerCollection clusterMarkers;
    public ClusterAlgorithm<T> algorithm = new DistanceBasedAlgorithm<T>();
    public MarkerRenderer<T> renderer;
    /** Set by the recent screen; while set, a click on a cluster zooms to it. */
    public Object clusterClickListener;
    public Object itemClickListener;
    public CameraPosition previousCameraPosition;

    public MapClusterManager(Context context, GoogleMap map, MapRenderer mapRenderer) {
        this.map = map;
        this.mapRenderer = mapRenderer;
        this.markers = mapRenderer.newCollection();
        this.clusterMarkers = mapRenderer.newCollection();
        this.renderer = new BaseMarkerRenderer<T>(context, map, this);
        this.renderer.attach();
    }

    /** Moves the items of the old algorithm into the new one and reclusters. */
    public void setAlgorithm(ClusterAlgorithm<T> newAlgorithm) {
        newAlgorithm.lock();
        try {
            ClusterAlgorithm<T> old = this.algorithm;
            this.algorithm = newAlgorithm;
            if (old != null) {
                old.lock();
                try {
                    newAlgorithm.addItems(old.getItems());
                } finally {
                    old.unlock();
                }
            }
        } finally {
            newAlgorithm.unlock();
        }
        if (newAlgorithm instanceof CameraAwareAlgorithm) {
            ((CameraAwareAlgorithm<?>) newAlgorithm).onCameraChange(map.getCameraPosition());
        }
        cluster();
    }

    /** Clusters the items for the camera's zoom and has the renderer draw them. */
    public void cluster() {
        Set<? extends Cluster<T>> clusters;
        ClusterAlgorithm<T> current = algorithm;
        current.lock();
        try {
            clusters = current.getClusters(map.getCameraPosition().zoom);
        } finally {
            current.unlock();
        }
        renderer.onClustersChanged(clusters);
    }

    /** A camera-aware algorithm reclusters on every move, any other only when the zoom changed. */
    @Override
    public void onCameraIdle() {
        CameraPosition position = map.getCameraPosition();
        if (algorithm instanceof CameraAwareAlgorithm) {
            CameraAwareAlgorithm<?> aware = (CameraAwareAlgorithm<?>) algorithm;
            aware.onCameraChange(position);
            if (aware.shouldReclusterOnMapMovement()) {
                cluster();
                return;
            }
        }
        if (previousCameraPosition == null || previousCameraPosition.zoom != position.zoom) {
            previousCameraPosition = position;
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return mapRenderer.onMarkerClick(marker);
    }
}
