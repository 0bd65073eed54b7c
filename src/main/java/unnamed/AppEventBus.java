package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide events: an interstitial shown or dismissed (from AdManager), and "loaded" (an ad was
 * loaded, or LocationCache has a new location to show). Listeners are called on the publishing
 * thread and post to the main thread themselves.
 */
public final class AppEventBus {

    /**
     * One listener for all screens; each keeps only the methods it needs. A dismissal calls every
     * dismissal name: onInterstitialDismissed, onAdDismissed, onEventDismissed, and onEventReady,
     * since a waiting flow may go on once the ad is gone.
     */
    public interface AppEventListener {
        default void onInterstitialShown() {}

        default void onInterstitialDismissed() {}

        default void onAdDismissed() {}

        default void onEventDismissed() {}

        default void onEventReady() {}

        default void onAdLoaded() {}
    }

    public static final int LOADED = 0;
    public static final int SHOWN = 1;
    public static final int DISMISSED = 2;

    public static final List<AppEventListener> listeners = new CopyOnWriteArrayList<>();

    private AppEventBus() {}

    /** Adds the listener once; a second register of the same listener does nothing. */
    public static void register(AppEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(AppEventListener listener) {
        listeners.remove(listener);
    }

    /** Publishes LOADED. */
    public static void publish() {
        publish(LOADED);
    }

    public static void publish(int event) {
        for (AppEventListener listener : listeners) {
            if (event == LOADED) {
                listener.onAdLoaded();
            } else if (event == SHOWN) {
                listener.onInterstitialShown();
            } else if (event == DISMISSED) {
                listener.onInterstitialDismissed();
                listener.onAdDismissed();
                listener.onEventDismissed();
                listener.onEventReady();
            }
        }
    }
}
