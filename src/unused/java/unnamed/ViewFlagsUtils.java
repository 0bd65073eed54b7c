/*
 * Writes flag bits onto a view. On API 28 it writes them into mViewFlags through reflection,
 * looking up the field once and caching it in ViewFieldCache. On other API levels it goes through
 * Api26Impl while useCompat is true. A NoSuchMethodError turns that second path off for every
 * later call.
 */
package unnamed;

import android.os.Build;
import android.util.Log;
import android.view.View;

public class ViewFlagsUtils extends ViewUtilsBase {

    public static boolean useCompat = true;

    public void setViewFlagsCompat(View view, int viewFlags) {
        // Only API 28 exactly uses reflection; every other level goes to the compat branch.
        if (Build.VERSION.SDK_INT == 28) {
            // The lookup is attempted only once, because the fetched flag is set even when the
            // field is missing.
            if (!ViewFieldCache.viewFlagsFieldFetched) {
                try {
                    ViewFieldCache.viewFlagsField = View.class.getDeclaredField("mViewFlags");
                    ViewFieldCache.viewFlagsField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                ViewFieldCache.viewFlagsFieldFetched = true;
            }

            // A null field means the lookup failed, and the call then does nothing.
            if (ViewFieldCache.viewFlagsField != null) {
                try {
                    // For example, flags 0x1C with viewFlags 0x8 become (0x1C & ~0xC) | 0x8 =
                    // 0x18.
                    int flags = ViewFieldCache.viewFlagsField.getInt(view);
                    // 0xc masks the visibility bits of mViewFlags
                    ViewFieldCache.viewFlagsField.setInt(view, (flags & ~0xc) | viewFlags);
                } catch (IllegalAccessException e) {
                }
            }
        } else if (useCompat) {
            try {
                Api26Impl.setFlags(view, viewFlags);
            } catch (java.lang.NoSuchMethodError e) {
                // useCompat is static, so once this fails the compat path is skipped by all
                // instances.
                useCompat = false;
            }
        }
    }

    /**
     * Holder for the compat path, which ViewFlagsHelper.applyFlags carries out.
     */
    public static final class Api26Impl {

        public static void setFlags(View view, int viewFlags) {
            ViewFlagsHelper.applyFlags(viewFlags, view);
        }
    }
}
