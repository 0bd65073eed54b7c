/*
 * One class serves two unrelated roles, chosen by what the constructor receives. As a Sentry
 * logger, delegate is the options object and logger the real logger. As a BidMachine banner
 * listener, delegate is the banner callback and logger the banner size. Each method casts its
 * field, so using an instance in the other role throws ClassCastException.
 */
package unnamed;

import com.appodeal.ads.ShowError;
import com.appodeal.ads.adapters.bidmachine.BidMachineNetwork;
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.appodeal.ads.unified.UnifiedBannerCallback;

import io.bidmachine.AdListener;
import io.bidmachine.AdView;
import io.bidmachine.BannerAdSize;
import io.bidmachine.IAd;
import io.sentry.ILogger;

public final class BannerListenerLogger implements ILogger, AdListener {

    /**
     * SentryOptions in the logging role, UnifiedBannerCallback in the ad-listener role.
     */
    public final Object delegate;

    /**
     * ILogger in the logging role, BannerAdSize in the ad-listener role.
     */
    public final Object logger;

    public BannerListenerLogger(Object delegate, Object logger) {
        this.delegate = delegate;
        this.logger = logger;
    }

    /**
     * Each log overload forwards unchanged to the wrapped logger only when isEnabled accepts the
     * level.
     */
    @Override
    public void log(SentryLevel level, String message, Object... args) {
        ILogger logger = (ILogger) this.logger;
        if (isEnabled(level)) {
            logger.log(level, message, args);
        }
    }

    /**
     * A message passes only if it has a level, debug mode is on and its level is not below the
     * diagnostic level. With a WARNING threshold, INFO is dropped and ERROR passes.
     */
    @Override
    public boolean isEnabled(SentryLevel level) {
        SentryOptions options = (SentryOptions) this.delegate;
        SentryLevel diagnosticLevel = options.getDiagnosticLevel();
        return level != null && options.isDebug() && level.ordinal() >= diagnosticLevel.ordinal();
    }

    @Override
    public void log(SentryLevel level, Throwable throwable, String message, Object... args) {
        ILogger logger = (ILogger) this.logger;
        if (isEnabled(level)) {
            logger.log(level, throwable, message, args);
        }
    }

    @Override
    public void log(SentryLevel level, String message, Throwable throwable) {
        ILogger logger = (ILogger) this.logger;
        if (isEnabled(level)) {
            logger.log(level, message, throwable);
        }
    }

    @Override // io.bidmachine.AdListener
    public void onAdClicked(IAd ad) {
        ((UnifiedBannerCallback) this.delegate).onAdClicked();
    }

    @Override // io.bidmachine.AdListener
    public void onAdExpired(IAd ad) {
        ((UnifiedBannerCallback) this.delegate).onAdExpired();
    }

    /**
     * Impressions are not forwarded to the banner callback.
     */
    @Override // io.bidmachine.AdListener
    public void onAdImpression(IAd ad) {
    }

    /**
     * The raw error is printed through the network helper before a mapped error reaches the
     * callback.
     */
    @Override // io.bidmachine.AdListener
    public void onAdLoadFailed(IAd ad, AdError error) {
        UnifiedAdCallback unifiedAdCallback = (UnifiedBannerCallback) this.delegate;
        BidMachineNetwork.printError(unifiedAdCallback, error);
        unifiedAdCallback.onAdLoadFailed(BidMachineNetwork.mapBidMachineError(error));
    }

    /**
     * Revenue data from the auction result is reported before the load itself, and the same data
     * goes with onAdLoaded together with the configured banner height.
     */
    @Override // io.bidmachine.AdListener
    public void onAdLoaded(IAd ad) {
        BidMachineBanner bidMachineBanner = (BidMachineBanner) ad;
        ImpressionLevelData impressionLevelData = com.appodeal.ads.adapters.admobmediation.a.s(bidMachineBanner.getAuctionResult());
        ((UnifiedBannerCallback) this.delegate).onAdRevenueReceived(impressionLevelData);
        ((UnifiedBannerCallback) this.delegate).onAdLoaded((AdView) bidMachineBanner, ((BannerAdSize) this.logger).getHeight(), impressionLevelData);
    }

    /**
     * The network's message and numeric code are passed on inside a show error.
     */
    @Override // io.bidmachine.AdListener
    public void onAdShowFailed(IAd ad, AdError error) {
        UnifiedAdCallback unifiedAdCallback = (UnifiedBannerCallback) this.delegate;
        BidMachineNetwork.printError(unifiedAdCallback, error);
        unifiedAdCallback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(error.message, Integer.valueOf(error.code)));
    }
}
