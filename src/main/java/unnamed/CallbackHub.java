/*
 * Holds small static helpers for string building and exceptions, along with an insets listener for
 * a MapView that applies padding asynchronously once the map is ready.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.maps.MapView;
import com.evlalor.myearthquakealerts.controllers.MapPaddingCallback;

/**
 * The map's insets listener: the side insets become map padding.
 */
public final class CallbackHub implements OnApplyWindowInsetsListener {
    /**
     * The length includes a leading minus sign, so -42 with extra 1 gives 3 + 1 = 4.
     */
    public static int decimalLengthPlus(int value, int extra) {
        return String.valueOf(value).length() + extra;
    }

    /**
     * The value is appended in decimal between prefix and suffix, so 7 with "[" and "]" gives
     * "[7]".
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
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        ((MapView) view).getMapAsync(new MapPaddingCallback(windowInsets.getInsets(647)));
        // The same insets are returned unchanged, so they still reach the rest of the view
        // hierarchy.
        return windowInsets;
    }

    public Object get() {
        return "BackgroundSource don't found. Can't create Color";
    }
}
