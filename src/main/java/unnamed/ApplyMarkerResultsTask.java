/*
 * Runs on the UI thread after RecentMarkersLoader finishes its diff, and is the last step of the
 * chain MapUpdateTask, MapUpdateStarter, RecentMarkersLoader. It applies the marker removals and
 * additions to the cluster algorithm and reclusters. On the first update, and only if the user
 * enabled it, it zooms the camera onto the first nearby quake. It then clears the fragment's
 * updatingMarkers flag so the next update can start.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class ApplyMarkerResultsTask implements Runnable {
    public ApplyMarkerResultsTask(RecentMarkersLoader loader, boolean changed, ArrayList<CachedMarker> removals, ArrayList<CachedMarker> additions) {
        this.changed = changed;
        this.removals = removals;
        this.additions = additions;
        this.loader = loader;
    }

    @Override
    public final void run() {
        // The fragment is reached through the back-references loader, then starter, then task,
        // each set in a constructor.
        RecentFragment mapFragment = this.loader.starter.task.mapFragment;
        try {
        if (changed) {
            ClusterAlgorithm algorithm = mapFragment.clusterManager.algorithm;
            // Removals are applied before additions, each under the algorithm's lock. The lock is
            // released in finally so a failing call does not leave it held.
            algorithm.lock();
            try {
                algorithm.removeItems(removals);
            } finally {
                algorithm.unlock();
            }
            algorithm = mapFragment.clusterManager.algorithm;
            algorithm.lock();
            try {
                algorithm.addItems(additions);
            } finally {
                algorithm.unlock();
            }
            // Reclustering happens only when the diff reported a change; otherwise the map keeps
            // its current markers.
            mapFragment.clusterManager.cluster();
        }

        // If the camera has not been zoomed yet, zoom in on the first item
        if (!mapFragment.cameraZoomed && mapFragment.nearbyEarthquakes.size() > 0) {
            SharedPreferences preferences = PreferencesHelper.getPreferences(mapFragment.activity);
            // The zoom is opt-in, and zoom_in_recent defaults to false. cameraZoomed is set only
            // when the zoom fires, so with the preference off this check runs again on every
            // update.
            if (preferences.getBoolean("zoom_in_recent", false)) {
                Quake firstQuake = mapFragment.nearbyEarthquakes.get(0);
                LatLng center = new LatLng(firstQuake.latitude, firstQuake.longitude);
                mapFragment.mapView.getMapAsync(new CameraZoomCallback(center));
                mapFragment.cameraZoomed = true;
            }
        }

        // Clearing the flag lets a waiting MapUpdateTask claim it. The catch clears it too, so a
        // failure cannot block later updates.
        mapFragment.updatingMarkers = false;
        } catch (Exception e) {
            mapFragment.updatingMarkers = false;
            e.printStackTrace();
        }
    }

    public final boolean changed;
    public final ArrayList<CachedMarker> removals;
    public final ArrayList<CachedMarker> additions;
    public final RecentMarkersLoader loader;
}
