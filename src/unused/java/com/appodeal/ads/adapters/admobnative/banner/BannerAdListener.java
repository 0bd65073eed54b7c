/*
 * Forwards banner events from a Google Mobile Ads AdListener to the unified banner callback. Load
 * failures are logged with the SDK message and code and passed on as a mapped error, and both the
 * opened and clicked events are reported as clicks.
 */
package com.appodeal.ads.adapters.admobnative.banner;

import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {

    public final UnifiedBannerCallback bannerCallback;

    public BannerAdListener(UnifiedBannerCallback callback) {
        this.bannerCallback = callback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        bannerCallback.printError(error.getMessage(), error.getCode());
        bannerCallback.onAdLoadFailed(UnifiedAdmobNetwork.mapError(error));
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // Opening the ad also counts as a click, the same as onAdClicked below.
        bannerCallback.onAdClicked();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        bannerCallback.onAdClicked();
    }
}
