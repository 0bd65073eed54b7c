/*
 * A Runnable that, when run on a thread started by LocationCache.saveLocation, asks
 * EarthquakeService to schedule a notification update.
 */
package unnamed;

import android.content.Context;

public final class ReportLocationTask implements Runnable {

    public final Context context;

    public ReportLocationTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        EarthquakeService.scheduleNotificationUpdate(context);
    }
}
