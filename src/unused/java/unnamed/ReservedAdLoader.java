/*
 * Fullscreen unified ad that loads by taking an internal ad already reserved in the provider's
 * registry for the given network ad unit, rather than requesting a new one. A missing reservation
 * notifies the provider's callbacks and fails the load, and a reserved ad of the wrong type also
 * fails it. On success the internal ad gets a weak reference to this loader's callback and the
 * load callback is told at once. onDestroy drops both the callback and the internal ad.
 */
package unnamed;

import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdUnit;

import java.lang.ref.WeakReference;

public final class ReservedAdLoader extends ReservedUnifiedAd {

    public ReservedAdCallback callback;

    public ReservedAdLoader(InternalAdParams adRequestParams) {
        super(adRequestParams);
    }

    @Override
    public final void load(ContextProvider contextProvider, UnifiedCallback adCallback, RequestParams requestParams, MediationParams mediationParams, NetworkAdUnit networkAdUnit) throws Throwable {
        final FullscreenCallback unifiedFullscreenAdLoadCallback = (FullscreenCallback) adCallback;
        final FullscreenRequestParams fullscreenParams = (FullscreenRequestParams) requestParams;
        ReservedAdCallback reservedAdCallback = new ReservedAdCallback(unifiedFullscreenAdLoadCallback, this);
        // The callback is stored before the lookup, so getCallback returns it even after a failed
        // load.
        this.callback = reservedAdCallback;
        ReservedAdProvider provider = (ReservedAdProvider) delegate;
        InternalAd internalAd = provider.registry.take(networkAdUnit);
        if (internalAd == null) {
            EventDispatcher.dispatch(provider.callbacks, new AdUnitMissingNotice(networkAdUnit));
            ReservedAdProvider.failLoad(reservedAdCallback, null, AdError2.ofMessage("Can't find reserved InternalAd by NetworkAdUnit"));
            return;
        }
        if (!(internalAd instanceof InternalFullscreenAd)) {
            ReservedAdProvider.failLoad(reservedAdCallback, internalAd, AdError2.ofMessage("InternalAd object has an incompatible ad type"));
            return;
        }
        // The internal ad holds the callback only weakly, so that reference alone doesn't keep the
        // callback reachable.
        internalAd.callbackRef = new WeakReference<>(reservedAdCallback);
        this.internalAd = (InternalFullscreenAd) internalAd;
        unifiedFullscreenAdLoadCallback.onAdLoaded();
    }

    @Override
    public final void onDestroy() {
        this.callback = null;
        InternalAd internalAd = this.internalAd;
        if (internalAd != null) {
            internalAd.destroy(internalAd.state.ordinal() >= 4);
            this.internalAd = null;
        }
    }

    @Override
    public final InternalAdListener getCallback() {
        return callback;
    }

    public static final class ReservedAdCallback extends InternalAdListener<InternalFullscreenAd> {

        public ReservedAdCallback(FullscreenCallback loadCallback, ReservedUnifiedAd loader) {
            super(loadCallback, loader);
        }
    }
}
