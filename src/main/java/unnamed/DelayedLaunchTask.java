package unnamed;

import com.evlalor.myearthquakealerts.controllers.MainActivity;

/**
 * Shows the interstitial that a tapped quake waits behind. When the ad is dismissed,
 * RecentFragment.onAdDismissed opens the quake.
 */
public final class DelayedLaunchTask implements Runnable {
    public final MainActivity activity;

    public DelayedLaunchTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            AdManager.getInstance(activity).showInterstitial(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
