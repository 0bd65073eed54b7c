package unnamed;

public final class MapUpdateTask implements Runnable {
    public MapUpdateTask(RecentFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void run() {
        try {
            // The poll interval is a random 0 to 10 ms; casting to long turns values under 1 ms
            // into sleep(0).
            double randomDelay = Math.random() * 10.0;
            // Wait until any update in progress has finished. The wait and the claim hold the
            // fragment's lock, so only one waiting task claims the flag.
            synchronized (mapFragment) {
                while (mapFragment.updatingMarkers) {
                    try {
                        Thread.sleep((long)randomDelay);
                    } catch (Exception e) {

                    }
                }
                // Claims the busy flag; every success or failure path of this update must clear it
                // again.
                mapFragment.updatingMarkers = true;
            }

            try {
                mapFragment.activity.runOnUiThread(new MapUpdateStarter(this));
            } catch (Exception e) {
                mapFragment.updatingMarkers = false;
                e.printStackTrace();
            }

        } catch (Exception e) {
            mapFragment.updatingMarkers = false;
            e.printStackTrace();
        }
    }

    public final RecentFragment mapFragment;
}
