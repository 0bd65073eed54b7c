/*
 * Turns window insets into view padding. onApplyWindowInsets reads one set of insets and copies
 * three of its edges to the view's padding, setting the fourth to zero. The static helpers build
 * strings, or throw exceptions whose message is the given text followed by the values.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;

/**
 * Pads a view from the window insets; index changes behaviour only in onApplyWindowInsets.
 */
public final class InsetPaddingListener implements OnApplyWindowInsetsListener {

    public final int index;

    public InsetPaddingListener(int index) {
        this.index = index;
    }

    /**
     * Counts from the end, so offset 1 gives the last element and, for a list of size 5, offset 2
     * reads index 3; an offset of 0 or above the size throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int offset, ArrayList list) {
        return list.get(list.size() - offset);
    }

    public static String concat(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static void failWithNumber(double value, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    /**
     * Nothing is appended after the second number, so prefix "(", 3, ",", 4 leaves "(3,4" on the
     * builder.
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

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Index 6 keeps the left, right and bottom insets and zeroes the top; every other index
        // keeps left, top and right and zeroes the bottom. Both paths return the incoming insets
        // object unchanged.
        switch (this.index) {
            case 6:
                Insets insets = windowInsets.getInsets(647);
                view.setPadding(insets.left, 0, insets.right, insets.bottom);
                return windowInsets;
            default:
                Insets insets2 = windowInsets.getInsets(647);
                view.setPadding(insets2.left, insets2.top, insets2.right, 0);
                return windowInsets;
        }
    }
}
