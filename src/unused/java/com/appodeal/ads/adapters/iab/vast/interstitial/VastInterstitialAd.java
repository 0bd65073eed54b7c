/*
 * Fits the interstitial ad type onto the shared VAST fullscreen logic. It extends
 * UnifiedInterstitial and forwards load, show and destroy to a VastFullscreenAd, which it builds
 * with itself as owner. Arguments arrive as the generic unified types and are cast to the
 * interstitial params and callback before delegation.
 */
package com.appodeal.ads.adapters.iab.vast.interstitial;

import android.app.Activity;

import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.adapters.iab.vast.unified.VastAdContract;
import com.appodeal.ads.adapters.iab.vast.unified.VastAdParams;
import com.appodeal.ads.adapters.iab.vast.unified.VastFullscreenAd;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.appodeal.ads.unified.UnifiedInterstitialParams;

import unnamed.VastAdController;

public final class VastInterstitialAd extends UnifiedInterstitial implements VastAdContract {

    // Delegate implementation of UnifiedFullscreenAd.
    public final VastFullscreenAd delegate;

    public VastInterstitialAd() {
        // Passing this lets the delegate reach back through VastAdContract for params, controller
        // and the fallback load.
        delegate = new VastFullscreenAd(this);
    }

    @Override
    public final VastAdParams getAdParams() {
        throw null;
    }

    @Override
    public final VastAdController getAdController() {
        throw null;
    }

    @Override
    public final void loadAd() {
        throw null;
    }

    @Override
    public final void load(ContextProvider contextProvider, UnifiedAdParams adParams, AdUnitParams adUnitParams, UnifiedAdCallback callback) {
        // A params or callback object of another ad type fails these casts with ClassCastException
        // before the delegate runs.
        delegate.load(contextProvider, (UnifiedInterstitialParams) adParams, adUnitParams, (UnifiedInterstitialCallback) callback);
    }

    @Override
    public final void onDestroy() {
        // Once the delegate drops its loaded ad, a later show reports a show failure.
        delegate.onDestroy();
    }

    @Override
    public final void show(Activity activity, UnifiedFullscreenAdCallback callback) {
        delegate.show(activity, (UnifiedInterstitialCallback) callback);
    }

}
