/*
 * Adapts Bidon banner events to the unified banner callback and reads the loaded view from a
 * shared BannerViewHolder. A load is reported as auction details in the additional info, followed
 * by the view, its height in dp and impression data built without a revenue value. Load failures
 * also pass the auction info when there is any. Show failures, expiry, clicks and paid revenue are
 * forwarded, and onAdShown does nothing.
 */
package com.appodeal.ads.adapters.bidon.banner;

import com.appodeal.ads.ShowError;
import com.appodeal.ads.adapters.admobmediation.AdMobMediationUtils;
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData;
import com.appodeal.ads.unified.UnifiedBannerCallback;

import org.bidon.sdk.ads.Ad;
import org.bidon.sdk.ads.AuctionInfo;
import org.bidon.sdk.ads.banner.AdSize;
import org.bidon.sdk.ads.banner.BannerListener;
import org.bidon.sdk.ads.banner.BannerView;
import org.bidon.sdk.config.BidonError;
import org.bidon.sdk.logs.analytic.AdValue;

public final class BidonBannerListener implements BannerListener {

    public final BannerViewHolder bannerHolder;
    public final UnifiedBannerCallback callback;

    public BidonBannerListener(BannerViewHolder bannerViewHolder, UnifiedBannerCallback unifiedBannerCallback) {
        this.bannerHolder = bannerViewHolder;
        this.callback = unifiedBannerCallback;
    }

    @Override
    public void onAdLoaded(Ad ad, AuctionInfo auctionInfo) {
        AdSize adSize;
        BannerView bannerView = bannerHolder.bannerView;
        // If the holder has no view yet, or the view has no size, the load event is dropped and
        // the callback hears nothing.
        if (bannerView == null || (adSize = bannerView.getAdSize()) == null) {
            return;
        }
        String additionalInfo = AdMobMediationUtils.getAdditionalInfo(auctionInfo);
        // No AdValue is available at load time, so null and false are passed here; onRevenuePaid
        // later passes the paid value with true.
        ImpressionLevelData adRevenueData = AdMobMediationUtils.toImpressionLevelData(ad, null, false);

        // The additional info reaches the callback before onAdLoaded.
        callback.onAdditionalInfoLoaded(additionalInfo);
        callback.onAdLoaded(bannerView, adSize.getHeightDp(), adRevenueData);
    }

    @Override
    public void onAdLoadFailed(AuctionInfo auctionInfo, BidonError bidonError) {
        // Auction info may be null on failure. It is then skipped, but the error is still
        // reported.
        if (auctionInfo != null) {
            callback.onAdditionalInfoLoaded(AdMobMediationUtils.getAdditionalInfo(auctionInfo));
        }
        callback.onAdLoadFailed(AdMobMediationUtils.toLoadingError(bidonError));
    }

    @Override
    public void onAdShowFailed(BidonError bidonError) {
        ShowError.NetworkShowError.ErrorOnCallback showError =
                new ShowError.NetworkShowError.ErrorOnCallback(bidonError.toString(), null, 2, null);
        callback.onAdShowFailed(showError);
    }

    /**
     * Left empty, so showing the banner makes no callback.
     */
    @Override
    public void onAdShown(Ad ad) {
    }

    @Override
    public void onAdExpired(Ad ad) {
        callback.onAdExpired();
    }

    @Override
    public void onAdClicked(Ad ad) {
        callback.onAdClicked();
    }

    @Override
    public void onRevenuePaid(Ad ad, AdValue adValue) {
        // Each paid event builds new impression data that includes the reported AdValue and
        // forwards it as revenue.
        ImpressionLevelData adRevenueData = AdMobMediationUtils.toImpressionLevelData(ad, adValue, true);
        callback.onAdRevenueReceived(adRevenueData);
    }
}
