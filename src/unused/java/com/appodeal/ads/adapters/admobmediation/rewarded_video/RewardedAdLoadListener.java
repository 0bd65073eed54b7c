/*
 * Receives the result of a rewarded ad load from the Google Mobile Ads SDK and passes it to the
 * unified rewarded callback. On success it derives impression-level data from the ad's response
 * info. If that data is missing, the load becomes a no-fill failure; otherwise the ad gets a
 * paid-event listener, is stored in the shared container and is reported as loaded. SDK load
 * failures are logged and converted to the unified error type.
 */
package com.appodeal.ads.adapters.admobmediation.rewarded_video;

import com.appodeal.ads.adapters.admob.unified.UnifiedAdContainer;
import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener;
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork;
import com.appodeal.ads.adapters.admobmediation.AdMobMediationUtils;
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedAdLoadListener extends RewardedAdLoadCallback {

    public final UnifiedRewardedCallback callback;
    public final UnifiedAdContainer container;

    public RewardedAdLoadListener(UnifiedRewardedCallback unifiedRewardedCallback, UnifiedAdContainer container) {
        super();
        this.callback = unifiedRewardedCallback;
        this.container = container;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        ResponseInfo responseInfo = rewardedAd.getResponseInfo();
        ImpressionLevelData adRevenueData = AdMobMediationUtils.getImpressionLevelData(responseInfo);
        // A null result is reported as NoFill instead of a success, so the ad is neither stored
        // nor given a revenue listener.
        if (adRevenueData == null) {
            LoadingError error = LoadingError.NoFill;
            callback.printError("Admob Mediation - custom event price limit reached", error.getCode());
            callback.onAdLoadFailed(error);
        } else {
            rewardedAd.setOnPaidEventListener(new UnifiedAdRevenueListener(callback, rewardedAd.getResponseInfo()));
            // The ad is stored before onAdLoaded is called, so the container already holds it when
            // the callback runs.
            container.setAd(rewardedAd);
            callback.onAdLoaded(adRevenueData);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // The raw SDK message and code are logged first, then mapError converts the SDK error into
        // the LoadingError passed to the callback.
        callback.printError(adError.getMessage(), adError.getCode());
        callback.onAdLoadFailed(UnifiedAdmobNetwork.mapError(adError));
    }
}
