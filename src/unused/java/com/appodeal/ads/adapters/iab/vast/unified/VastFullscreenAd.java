/*
 * Holds the VAST load and show flow shared by the interstitial and rewarded wrappers. Each wrapper
 * passes itself in as owner and is reached back through VastAdContract. Load checks the ad unit's
 * content with AdMobMediationUtils.isValid and, when it passes, goes to loadVast; otherwise it
 * calls the owner's loadAd. Show fails through the callback with ErrorDuringShow unless ad holds a
 * VastAd that reports isLoaded, and onDestroy clears ad.
 */
package com.appodeal.ads.adapters.iab.vast.unified;

import android.app.Activity;
import android.content.Context;

import com.appodeal.ads.AdUnitParams;
import com.appodeal.ads.ShowError;
import com.appodeal.ads.adapters.admobmediation.AdMobMediationUtils;
import com.appodeal.ads.modules.common.internal.context.ContextProvider;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedAdParams;
import com.appodeal.ads.unified.UnifiedFullscreenAd;
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback;
import com.appodeal.ads.unified.UnifiedFullscreenAdParams;

import unnamed.VastAd;

public final class VastFullscreenAd extends UnifiedFullscreenAd {

    public final UnifiedFullscreenAd owner;
    public VastAd ad;

    public VastFullscreenAd(VastAdContract owner) {
        // The owner must be both a VastAdContract and a UnifiedFullscreenAd, or construction
        // throws ClassCastException.
        this.owner = (UnifiedFullscreenAd) owner;
    }

    @Override
    public final void load(ContextProvider contextProvider, UnifiedAdParams adParams, AdUnitParams adUnitParams, UnifiedAdCallback callback) {
        UnifiedFullscreenAdParams adTypeParams = (UnifiedFullscreenAdParams) adParams;
        UnifiedFullscreenAdCallback fullscreenCallback = (UnifiedFullscreenAdCallback) callback;
        // Only VastAdUnitParams carry the content checked below; other ad unit params throw
        // ClassCastException.
        VastAdUnitParams vastAdUnitParams = (VastAdUnitParams) adUnitParams;
        Context context = contextProvider.getApplicationContext();
        if (AdMobMediationUtils.isValid(vastAdUnitParams.content)) {
            loadVast(context, adTypeParams, vastAdUnitParams, fullscreenCallback);
            throw null;
        }
        ((VastAdContract) owner).loadAd();
        throw null;
    }

    public final void loadVast(Context context, UnifiedFullscreenAdParams adTypeParams, VastAdUnitParams vastAdUnitParams, UnifiedFullscreenAdCallback callback) {
        ((VastAdContract) owner).getAdParams();
        throw null;
    }

    @Override
    public final void onDestroy() {
        if (ad != null) {
            // With the reference cleared, any later show takes the failure branch below.
            ad = null;
        }
    }

    @Override
    public final void show(Activity activity, UnifiedFullscreenAdCallback callback) {
        // A null ad, meaning never set or already destroyed, and an ad whose isLoaded is false
        // both report the failure and return early.
        if (ad == null || !ad.isLoaded()) {
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow.INSTANCE);
            return;
        }
        ((VastAdContract) owner).getAdController();
        throw null;
    }

}
