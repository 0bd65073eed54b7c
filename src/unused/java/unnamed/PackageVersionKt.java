/*
 * Returns the full long version code; PackageInfo.getLongVersionCode needs API level 28 or higher.
 */
package unnamed;

import android.content.pm.PackageInfo;

public final class PackageVersionKt {
   public static long getVersionCode(PackageInfo info) {
      return info.getLongVersionCode();
   }
}
