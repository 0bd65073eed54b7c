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

    public CallbackHandler(int i) {
        this.kind = i;
    }

    public Object b(Context context) {
        // Any failure yields null instead of throwing.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable unused) {
            return null;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Kind 4 applies the left and right insets and keeps the view's top and bottom padding.
        // Other kinds apply left, right and bottom and set the top to zero.
        switch (this.kind) {
            case 4:
                Insets insets = windowInsetsCompat.getInsets(647);
                view.setPadding(insets.left, view.getPaddingTop(), insets.right, view.getPaddingBottom());
                break;
            default:
                Insets insets2 = windowInsetsCompat.getInsets(647);
                view.setPadding(insets2.left, 0, insets2.right, insets2.bottom);
                break;
        }
        // The insets are returned unchanged.
        return windowInsetsCompat;
    }

    public Object get() {
        return "ResourceSource don't found. Set one of: base64, url, payload";
    }

    /**
     * For example, (3, "a", "b") gives "a3b".
     */
    public static StringBuilder newBuilderWithParts(int i, String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(str2);
        return sb;
    }

    public static void throwIoError(int i, String str) throws IOException {
        // The message is str followed by i; ("bad tag: ", 7) gives "bad tag: 7".
        throw new IOException(new StringBuilder(str).append(i).toString());
    }

    public static void throwIllegalArgument(String str, Object obj, Object obj2) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwRemoteException() throws RemoteException {
        throw new RemoteException();
    }

    public static String concatWithInt(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    public static String appendThree(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static String appendBoolAndChar(StringBuilder sb, boolean z, char c) {
        sb.append(z);
        sb.append(c);
        return sb.toString();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
