/*
 * Forwards MREC events from a Google Mobile Ads AdListener to the unified MREC callback. Load
 * failures are logged with the SDK message and code and passed on as a mapped error, and both the
 * opened and clicked events are reported as clicks.
 */
package com.appodeal.ads.adapters.admobnative.mrec;

import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork;
import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class MrecAdListener extends AdListener {

    public final UnifiedMrecCallback mrecCallback;

    public MrecAdListener(UnifiedMrecCallback callback) {
        this.mrecCallback = callback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        mrecCallback.printError(error.getMessage(), error.getCode());
        mrecCallback.onAdLoadFailed(UnifiedAdmobNetwork.mapError(error));
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // Opening the ad also counts as a click, the same as onAdClicked below.
        mrecCallback.onAdClicked();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        mrecCallback.onAdClicked();
    }
}
