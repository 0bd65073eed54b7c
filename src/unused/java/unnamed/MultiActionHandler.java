/*
 * One object that implements several callback interfaces. Each method casts the stored target to
 * the type it needs, so a method called on an instance whose target has another type fails its
 * cast. Only apply and get choose their action by kind.
 */
package unnamed;

import android.os.Bundle;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import io.bidmachine.AdResponse;

import java.lang.reflect.Type;

public final class MultiActionHandler implements ValueSupplier, BundleReceiver, ValueMapper, ObjectConstructor, ListenerNotifier.Event {
    public final int kind;
    public final Object target;

    public MultiActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBundle(Bundle bundle) {
        // Hands the bundle straight on to the relay's delegate.
        BundleRelay relay = (BundleRelay) this.target;
        relay.delegate.deliver(bundle);
    }

    @Override
    public Object apply(Object obj) {
        int kind = this.kind;
        Object obj2 = this.target;
        switch (kind) {
            // Kind 2 maps the argument through the native ad target; every other kind maps it
            // through the ad target.
            case 2:
                return AppLovinNativeAdImpl.b((AppLovinNativeAdImpl) obj2, (com.applovin.impl.m5) obj);
            default:
                return com.applovin.impl.sdk.ad.b.a((com.applovin.impl.sdk.ad.b) obj2, (com.applovin.impl.m5) obj);
        }
    }

    @Override
    public void invoke(Object obj) {
        PlaybackSnapshot snapshot = (PlaybackSnapshot) this.target;
        ((PlayerEvents.Listener) obj).onStatusChanged(snapshot.info.status);
    }

    @Override
    public Object construct() {
        return ConstructorConstructor.d((Type) this.target);
    }

    @Override
    public Object get() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                // Kind 0 reads from an ad response target. Any other kind treats the target as a
                // string and returns a message built from it.
                return AdResponse.g((AdResponse) obj);
            default:
                return Texts.concat("BidTokenId from bidPayload - ", (String) obj);
        }
    }
}
