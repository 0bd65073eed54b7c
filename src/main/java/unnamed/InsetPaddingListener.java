package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.evlalor.myearthquakealerts.controllers.MainActivity;
import com.evlalor.myearthquakealerts.controllers.ViewMapActivity;

import io.sentry.android.core.AnrV2Integration;

import java.util.ArrayList;

/**
 * One object serves three interfaces; index changes behaviour only in applyInsetPadding.
 */
public final class InsetPaddingListener implements Mappers.LongMapper, InsetsApplier, io.sentry.android.core.cache.a.a_2.a_3 {

    public final int index;

    public InsetPaddingListener(int i) {
        this.index = i;
    }

    public static ReflectedProperty propertyOf(Class ownerClass, String name, String signature, int flags, ReflectionBridge factory) {
        return factory.property(new PropertyRef(ownerClass, name, signature, flags));
    }

    /**
     * Counts from the end, so offset 1 gives the last element. For a size of 5, offset 2 reads
     * index 3. Offset 0 or above size throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int offset, ArrayList list) {
        return list.get(list.size() - offset);
    }

    public static String concat(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Always throws. The double is appended in Java's default form, e.g. "x=" and 2 give "x=2.0".
     */
    public static void failWithNumber(double value, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    /**
     * Appends no closing text. For example, ("(", ",", 3, 4) appends "(3,4".
     */
    public static void appendPair(int first, int second, String prefix, String separator, StringBuilder builder) {
        builder.append(prefix);
        builder.append(first);
        builder.append(separator);
        builder.append(second);
    }

    public static void failWithValues(String message, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).toString());
    }

    public static void failWithCause(String message, Object first, Object second, Throwable cause) {
        String text = new StringBuilder(message).append(first).append(second).toString();
        throw new RuntimeException(text, cause);
    }

    @Override // unnamed.Mappers.LongMapper
    public final Long extractValue(Object obj) {
        // Throws ClassCastException for anything but AnrV2Integration.a.
        return ((AnrV2Integration.a) obj).d;
    }

    @Override // unnamed.InsetsApplier
    public final WindowInsetsCompat applyInsetPadding(View view, WindowInsetsCompat windowInsets) {
        // Index 6 pads left, right and bottom and zeroes the top. Every other index pads left, top
        // and right and zeroes the bottom. The insets are returned unchanged.
        switch (this.index) {
            case 6:
                int i = MainActivity.currentPage;
                EdgeInsets insets = windowInsets.a_4.h(647);
                view.setPadding(insets.left, 0, insets.right, insets.bottom);
                return windowInsets;
            default:
                int i2 = ViewMapActivity.NONE;
                EdgeInsets insets2 = windowInsets.a_4.h(647);
                view.setPadding(insets2.left, insets2.top, insets2.right, 0);
                return windowInsets;
        }
    }

    @Override // io.sentry.android.core.cache.a.a_2.a_3
    public final void invoke(Object obj) {
        PlayerEvents.Listener listener = (PlayerEvents.Listener) obj;
        PlayerTimeoutException timeout = new PlayerTimeoutException("Player release timed out.");
        // A new failure object is built for each listener invoked.
        listener.onPlayerError(new PlayerFailure(2, timeout, 1003));
    }
}
