/*
 * One object that implements several callback interfaces. Each method casts the stored target to
 * the type it needs, and only get branches on kind. The constructor taking an owner and a string
 * fixes kind at 4 and keeps just the string, which f later normalizes.
 */
package unnamed;

import com.appodeal.ads.adapters.bidonmediation.interstitial.AdmobInterstitialImpl;
import com.appodeal.ads.adapters.bidonmediation.interstitial.AdmobInterstitialImpl$load$requestListener$1;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.material.internal.CheckableImageButton;

import io.bidmachine.AdObjectImpl;
import io.bidmachine.AdResponse;
import io.bidmachine.NetworkConfig;

public final class TaggedCallback implements ValueSupplier, CheckableImageButton.b, ValueMapper, OnPaidEventListener, io.sentry.util.j.a {
    public final int kind;
    public final Object target;

    // The first argument is not used; this form always takes kind 4.
    public TaggedCallback(io.sentry.protocol.v owner, String value) {
        this.kind = 4;
        this.target = value;
    }

    public TaggedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a() {
        // Reapplies the icon button's current content description through ViewDescriptions.
        CheckableImageButton checkableImageButton = ((IconButtonHost) this.target).iconButton;
        ViewDescriptions.applyDescription(checkableImageButton, checkableImageButton.getContentDescription());
    }

    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b.t((com.applovin.impl.sdk.ad.b) this.target, (com.applovin.impl.m5) obj);
    }

    @Override
    public Object f() {
        String value = (String) this.target;
        // One special value is first swapped for a fixed longer form. Then every hyphen is
        // removed, so "ab-12-cd" becomes "ab12cd". A null target throws here.
        return (value.equals("0000-0000") ? "00000000-0000-0000-0000-000000000000" : value).replace("-", "");
    }

    @Override
    public Object get() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kind 0 reads from an ad response. Every other kind returns a log message that
                // names the network config's key.
                return AdObjectImpl.f((AdResponse) target);
            default:
                return Texts.concat("Load network from json config completed successfully: ",
                        ((NetworkConfig) target).getNetworkKey());
        }
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // Forwards the paid event, together with the interstitial target, to the request
        // listener's handler.
        AdmobInterstitialImpl$load$requestListener$1.c((AdmobInterstitialImpl) this.target, adValue);
    }
}
