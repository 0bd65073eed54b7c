// Stand-in for the ad SDK's entry point: loads no ads; only a test's own setLoaded call makes one available.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The ad SDK reduced to what AdManager calls. Nothing is ever fetched: every ad type answers
 * "not loaded" until a test calls setLoaded. A shown interstitial has no screen of its own, so it
 * is closed at once.
 */
public final class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int BANNER_VIEW = 64;

    static boolean initialized;
    static int loadedTypes;
    static int bannerViewId;
    static InterstitialCallbacks interstitialCallbacks;

    private Appodeal() {}

    public static void initialize(Context context, int adTypes) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static boolean isLoaded(int adTypes) {
        return initialized && (loadedTypes & adTypes) == adTypes;
    }

    /** For tests only: marks the given ad types loaded (or not) and reports a loaded interstitial. */
    public static void setLoaded(int adTypes, boolean loaded) {
        loadedTypes = loaded ? loadedTypes | adTypes : loadedTypes & ~adTypes;
        if (loaded && (adTypes & INTERSTITIAL) == INTERSTITIAL && interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialLoaded(false);
        }
    }

    /**
     * Shows the ad type in the activity. A banner view (found by the id set with setBannerViewId)
     * is shown only when a banner is loaded and hidden otherwise. An interstitial is used up,
     * reported shown and then closed. Returns false when nothing loaded could be shown.
     */
    public static boolean show(Activity activity, int adType) {
        boolean loaded = isLoaded(adType);
        if (adType == BANNER_VIEW) {
            View banner = activity.findViewById(bannerViewId);
            if (banner != null) {
                banner.setVisibility(loaded ? View.VISIBLE : View.GONE);
            }
            return loaded && banner != null;
        }
        InterstitialCallbacks callbacks = interstitialCallbacks;
        if (!loaded) {
            if (callbacks != null) {
                callbacks.onInterstitialShowFailed();
            }
            return false;
        }
        loadedTypes &= ~adType;
        if (callbacks != null) {
            callbacks.onInterstitialShown();
            callbacks.onInterstitialClosed();
        }
        return true;
    }
}
