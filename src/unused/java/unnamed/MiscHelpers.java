/*
 * Groups unrelated callbacks and static helpers in one class. It reads a global system setting,
 * supplies an extractor list with one stream extractor, returns an ad request value and tells a
 * player listener that the first frame was rendered. It also offers a linear mapping and two
 * helpers that always throw.
 */
package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.android.material.textfield.TextInputLayout;

import io.bidmachine.AdRequest;

import java.io.IOException;

public final class MiscHelpers implements ValueSupplier, ListenerRegistry.Event, ExtractorFactory, TextInputLayout.f, com.applovin.impl.sdk.m.d {
    @Override
    public String a(ContentResolver contentResolver, String name) {
        // Returns null when no setting exists under that name.
        return Settings.Global.getString(contentResolver, name);
    }

    @Override
    public ContainerExtractor[] createExtractors() {
        return new ContainerExtractor[]{new StreamExtractor()};
    }

    @Override
    public Object get() {
        return AdRequest.h();
    }

    @Override
    public void invoke(Object obj) {
        ((PlayerEvents.Listener) obj).onFirstFrameRendered();
    }

    /**
     * Maps a value from a range starting at {@code fromStart} to a range starting at {@code toStart},
     * scaling its offset by {@code scale}.
     */
    public static float lerp(float value, float fromStart, float scale, float toStart) {
        // For example, value 5, fromStart 2, scale 3 and toStart 10 give (5 - 2) * 3 + 10 = 19.
        return (value - fromStart) * scale + toStart;
    }

    public static void throwBadZip(Object expected, Object actual) throws IOException {
        throw new IOException("bad zip: expected " + expected + " but was " + actual);
    }

    public static void throwWrapped(String message, Object value1, Object value2, Object value3, Object value4, Throwable throwable) {
        // Appends the four values right after message with no separators, then always throws with
        // throwable as the cause.
        String text = new StringBuilder(message).append(value1).append(value2).append(value3).append(value4).toString();
        throw new RuntimeException(text, throwable);
    }
}
