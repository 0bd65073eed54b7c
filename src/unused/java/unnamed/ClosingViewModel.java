/*
 * Abstract base holding tagged values, an insertion-ordered set of closeables and a cleared flag,
 * with a static helper for closing objects.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class ClosingViewModel {

    public final HashMap taggedValues = new HashMap<>();
    public final LinkedHashSet closeables = new LinkedHashSet<>();

    public volatile boolean cleared = false;

    /**
     * Closes the object only if it is Closeable and ignores anything else. An IOException is
     * handed to Failures.propagate.
     */
    public static void closeQuietly(Object object) {
        if (object instanceof Closeable) {
            try {
                ((Closeable) object).close();
            } catch (IOException e) {
                Failures.propagate(e);
            }
        }
    }

    public void onCleared() {
    }
}
