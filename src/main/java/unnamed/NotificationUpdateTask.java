/*
 * Runs one notification upload on its own thread. It takes updateLock, tries the primary host, and
 * falls back to the backup host when updateNotifications returns false.
 */
package unnamed;

import android.content.Context;

public final class NotificationUpdateTask implements Runnable {
    public final Context context;

    public NotificationUpdateTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Blocks until any earlier upload releases the lock. updateLock must already exist,
            // which scheduleNotificationUpdate ensures.
            EarthquakeService.updateLock.acquire();
            try {
                if (!EarthquakeService.updateNotifications(context, false)) {
                    EarthquakeService.updateNotifications(context, true);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // An exception escaping updateNotifications would leave the lock held, so it is
                // released here.
                try {
                    EarthquakeService.updateLock.release();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
