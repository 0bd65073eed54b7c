/*
 * Adapts an ad-manager interstitial to the internal interstitial contract. load asks the ad
 * library to load the configured ad unit with a request built from the request config; the nested
 * callback then stores the loaded ad, marks this wrapper loaded and tells the caller. show
 * attaches a full-screen callback and shows the stored ad, or reports a show failure when no ad is
 * stored. release detaches the callback and drops the ad, so a later show fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import io.bidmachine.AdsFormat;

public final class GamInterstitialAd extends InternalInterstitialAd {
    /**
     * Null until a load succeeds and null again after release; show checks it before use.
     */
    public AdManagerInterstitialAd interstitialAd;

    public GamInterstitialAd(InternalAdSource identifier, AdsFormat adsFormat, GamAdUnit networkAdUnit) {
        super(identifier, adsFormat, networkAdUnit);
    }

    @Override
    public final void release() {
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.setFullScreenContentCallback(null);
            this.interstitialAd = null;
        }
    }

    @Override
    public final void load(
            Context context,
            InternalAdSource.Loader.Callback gamAdLoadCallback
    ) {
        GamAdUnit adUnit = this.adUnit;
        AdManagerInterstitialAd.load(
                context,
                adUnit.adUnitId,
                GamRequestFactory.create(this.requestConfig, adUnit),
                new GamInterstitialLoadCallback(this, gamAdLoadCallback)
        );
    }

    @Override
    public final void show(Activity activity, ShowListener unifiedFullscreenAdCallback) {
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.setFullScreenContentCallback(
                    new GamFullScreenCallback(unifiedFullscreenAdCallback)
            );
            // The full-screen callback is attached before show so that the listener receives the
            // show events.
            this.interstitialAd.show(activity);
        } else {
            // With no loaded ad, the listener is cast to FullscreenShowListener to report the
            // failure, so the ShowListener passed in must also be of that type or the cast throws.
            AdError2 error = AdError2.ofMessage("InternalGAM interstitial object is null or not loaded");
            ((FullscreenShowListener) unifiedFullscreenAdCallback).onShowFailed(error);
        }
    }

    public static final class GamInterstitialLoadCallback
            extends AdManagerInterstitialAdLoadCallback {

        public final GamInterstitialAd parent;

        public final InternalAdSource.Loader.Callback callback;

        public GamInterstitialLoadCallback(GamInterstitialAd parent, InternalAdSource.Loader.Callback callback) {
            this.parent = parent;
            this.callback = callback;
        }

        @Override
        public final void onAdLoaded(AdManagerInterstitialAd managerInterstitialAd) {
            GamInterstitialAd parent = this.parent;
            parent.interstitialAd = managerInterstitialAd;
            parent.markLoaded();
            this.callback.onLoadSucceeded();
        }

        /**
         * On failure the stored ad is left as it was, and the caller gets onLoadFailed with no
         * arguments.
         */
        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            new AdError2(
                    AdError2.LOAD_FAILED,
                    loadAdError.getCode(), loadAdError.getMessage()
            );
            this.callback.onLoadFailed();
        }
    }
}
