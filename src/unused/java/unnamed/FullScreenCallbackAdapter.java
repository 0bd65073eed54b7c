/*
 * Forwards Google Mobile Ads full-screen content events to the stored listener, which each method
 * casts to FullScreenListener. Clicks, impressions and show failures go to that listener. A
 * dismissal calls onDismissed and then onAdClosed on its eventListener, cast to
 * AdLifecycleListener. A listener of any other type throws ClassCastException on the first event.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallbackAdapter extends FullScreenContentCallback {

    public final AdCallbackListener listener;

    public FullScreenCallbackAdapter(AdCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdClicked() {
        ((FullScreenListener) listener).onAdClicked();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        FullScreenListener fullScreenListener = (FullScreenListener) listener;
        ((AdLifecycleListener) fullScreenListener.eventListener).onDismissed();
        ((AdLifecycleListener) fullScreenListener.eventListener).onAdClosed();
    }

    /**
     * The SDK error's code and message are rewrapped as an AdError2 with category UNKNOWN.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        ((FullScreenListener) listener).onShowFailed(
            new AdError2(
                AdError2.UNKNOWN,
                adError.getCode(),
                adError.getMessage()
            )
        );
    }

    /**
     * The SDK's impression callback is reported to the listener as the ad being shown.
     */
    @Override
    public final void onAdImpression() {
        ((FullScreenListener) listener).onShown();
    }
}
