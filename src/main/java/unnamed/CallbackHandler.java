/*
 * Combines an AndroidX window-insets listener with a lookup of this app's package info, a fixed
 * message, and static string and exception helpers. Only onApplyWindowInsets reads kind. Instances
 * built with 4 keep the view's vertical padding, and any other value overrides it. The static
 * helpers share no state and build text by appending a value to a prefix or message.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.io.IOException;

/**
 * One class serves several callbacks. The kind field selects behaviour only in the
 * methods that switch on it.
 */
public final class CallbackHandler implements OnApplyWindowInsetsListener {
    public final int kind;

    public CallbackHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Asks the package manager for this app's own package with flag 0. Any Throwable, including
     * the name not being found, yields null instead of propagating.
     */
    public Object getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.kind) {
            // Kind 4 replaces only the left and right padding, so top and bottom padding set
            // elsewhere survive repeated inset dispatches.
            case 4:
                Insets insets = windowInsetsCompat.getInsets(647);
                view.setPadding(insets.left, view.getPaddingTop(), insets.right, view.getPaddingBottom());
                break;
            // Every other kind sets the top padding to zero and also takes the bottom padding from
            // the insets.
            default:
                Insets insets2 = windowInsetsCompat.getInsets(647);
                view.setPadding(insets2.left, 0, insets2.right, insets2.bottom);
                break;
        }
        return windowInsetsCompat;
    }

    public Object get() {
        return "ResourceSource don't found. Set one of: base64, url, payload";
    }

    /**
     * Returns the builder rather than a String, so callers can keep appending; (5, "[", "]") holds
     * "[5]".
     */
    public static StringBuilder newBuilderWithParts(int value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    public static void throwIoError(int value, String message) throws IOException {
        // The message is followed by the value; ("bad tag: ", 7) gives "bad tag: 7".
        throw new IOException(new StringBuilder(message).append(value).toString());
    }

    public static void throwIllegalArgument(String message, Object first, Object second) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).toString());
    }

    public static void throwRemoteException() throws RemoteException {
        throw new RemoteException();
    }

    public static String concatWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    /**
     * The result includes whatever sb held before; with sb holding "x=" and arguments "1", "2",
     * "3" it returns "x=123", and sb keeps that content.
     */
    public static String appendThree(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static String appendBoolAndChar(StringBuilder sb, boolean value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Erasure makes the cast unchecked, so any Throwable, checked or not, leaves without a throws
     * clause; the return type only lets callers write throw sneakyThrow(th).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
