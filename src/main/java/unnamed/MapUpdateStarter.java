/*
 * Runs on the UI thread, posted by MapUpdateTask after it claims updatingMarkers. It copies the
 * fragment's nearby quakes into a snapshot and starts a new thread running RecentMarkersLoader on
 * it. The early exit and the failure path both clear the flag so later updates are not blocked.
 */
package unnamed;

import java.util.ArrayList;

public final class MapUpdateStarter implements Runnable {
    public MapUpdateStarter(MapUpdateTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        RecentFragment mapFragment = task.mapFragment;

        try {
            if (mapFragment.clusterManager == null) {
                mapFragment.updatingMarkers = false;
                return;
            }

            // Take a snapshot of the markers as of this instant
            ArrayList<Quake> markers = new ArrayList<>(mapFragment.nearbyEarthquakes);

            Thread thread = new Thread(new RecentMarkersLoader(this, markers));
            thread.start();
        } catch (Exception e) {
            mapFragment.updatingMarkers = false;
            e.printStackTrace();
        }
    }

    public final MapUpdateTask task;
}
