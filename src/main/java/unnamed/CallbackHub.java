package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.maps.MapView;
import com.google.firebase.datatransport.TransportRegistrar;
import com.evlalor.myearthquakealerts.controllers.ViewMapActivity;
import com.evlalor.myearthquakealerts.controllers.ViewMapActivity.MapPaddingCallback;

/**
 * Implements several unrelated callback interfaces; each method serves a different one.
 */
public final class CallbackHub implements ComponentCreator, ValueMappers.Mapper, InsetsHandler, ValueSupplier, ValueConsumer, com.appodeal.ads.segments.b {
    /**
     * Counts the minus sign, e.g. decimalLengthPlus(-42, 3) is 3 + 3 = 6.
     */
    public static int decimalLengthPlus(int value, int extra) {
        return String.valueOf(value).length() + extra;
    }

    /**
     * For example, surround(5, "[", "]") gives "[5]".
     */
    public static String surround(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    @Override
    public Object getComponents(ComponentLookup componentRegistrar) {
        return TransportRegistrar.c(componentRegistrar);
    }

    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b.p((com.applovin.impl.m5) obj);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int insetsMode = ViewMapActivity.insetsMode;
        ((MapView) view).getMapAsync(new MapPaddingCallback(windowInsets.mImpl.h(647)));
        // Returns the insets unchanged, so they are not consumed here.
        return windowInsets;
    }

    @Override
    public boolean d(com.appodeal.ads.segments.g value, Object data) {
        // Accepts if either check accepts.
        if (com.appodeal.ads.adapters.admobmediation.a.S(value, data) || com.appodeal.ads.adapters.admobmediation.a.a0(value, data)) {
            return true;
        }
        return false;
    }

    @Override
    public Object get() {
        // Supplies a fixed message string.
        return "BackgroundSource don't found. Can't create Color";
    }

    @Override
    public void invoke(Object obj) {
        TrackedTarget trackedTarget = (TrackedTarget) obj;
    }
}
