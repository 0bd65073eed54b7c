// Stand-in for the ad SDK's interstitial listener: the events that the stand-in Appodeal sends.
package com.appodeal.ads;

/** Interstitial events, sent by Appodeal on the thread of the call that causes them. */
public interface InterstitialCallbacks {
    void onInterstitialLoaded(boolean isPrecache);

    void onInterstitialShown();

    void onInterstitialClosed();

    void onInterstitialShowFailed();
}
