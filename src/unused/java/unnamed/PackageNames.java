/*
 * Returns the context's op package name, the name Android uses for AppOpsManager calls from that
 * context.
 */
package unnamed;

import android.content.Context;

public final class PackageNames {

    public static String getPackageName(Context context) {
        return context.getOpPackageName();
    }
}
