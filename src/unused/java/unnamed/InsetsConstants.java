/*
 * Holds DEFAULT_FLAG as 0; class initialization also calls WindowInsetsCompat.b.g() once.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;

public final class InsetsConstants {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        WindowInsetsCompat.b.g();
    }
}
