package unnamed;

import android.app.Activity;

/**
 * Shows the interstitial a moment after a quake was tapped; the quake opens when the ad is
 * dismissed (at once when none can be shown), through AppEventBus.
 */
public final class InterstitialTask implements Runnable {
    public final Activity activity;

    public InterstitialTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdManager.getInstance(activity).showInterstitial(activity);
    }
}
