/*
 * Abstract base for ad adapters built around an AdManagerAdView: subclasses supply the view, and
 * the constructor passes its five arguments, including ad format and waterfall ad unit, straight
 * to fw1.
 */
package unnamed;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

public abstract class AdManagerAdapterBase
extends fw1 {
    public abstract AdManagerAdView getAdView();

    public AdManagerAdapterBase(n1 params, df4 notifier, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, w15.a customMetadata) {
        super(params, notifier, adsFormat, adUnit, customMetadata);
    }
}
