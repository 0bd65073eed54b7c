/*
 * Fits the rewarded ad type onto the shared VAST fullscreen logic. Load, show and destroy go to a
 * VastFullscreenAd owned by this instance, after the generic arguments are cast to the rewarded
 * params and callback. Preparing to show runs this class's superclass hook and then hands the same
 * activity and params to the delegate.
 */
package com.appodeal.ads.adapters.iab.vast.rewarded_video;

import android.app.Activity;

import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.adapters.iab.vast.unified.VastAdContract;
import com.appodeal.ads.adapters.iab.vast.unified.VastAdParams;
import com.appodeal.ads.adapters.iab.vast.unified.VastFullscreenAd;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.appodeal.ads.unified.UnifiedRewardedParams;

import unnamed.VastAdController;

public final class VastRewardedVideoAd extends UnifiedRewarded implements VastAdContract {

    /**
     * Built once per instance in the constructor; it holds the loaded ad, so the same instance
     * must be used for load, show and destroy.
     */
    public final VastFullscreenAd delegate;

    public VastRewardedVideoAd() {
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
    public final void load(ContextProvider contextProvider,
                     UnifiedAdParams adParams,
                     AdUnitParams adUnitParams,
                     UnifiedAdCallback callback) {
        // Params or a callback that are not the rewarded subtypes throw ClassCastException here.
        delegate.load(contextProvider, (UnifiedRewardedParams) adParams, adUnitParams, (UnifiedRewardedCallback) callback);
    }

    @Override
    public final void onDestroy() {
        delegate.onDestroy();
    }

    @Override
    public final void onPrepareToShow(Activity activity, UnifiedAdParams params) {
        // The cast fixes the params as UnifiedRewardedParams, so the superclass and the delegate
        // both get the same rewarded params object.
        UnifiedRewardedParams adParams = (UnifiedRewardedParams) params;
        super.onPrepareToShow(activity, adParams);
        // Runs only after the superclass hook has returned.
        delegate.onPrepareToShow(activity, adParams);
    }

    @Override
    public final void show(Activity activity, UnifiedFullscreenAdCallback callback) {
        delegate.show(activity, (UnifiedRewardedCallback) callback);
    }

}
