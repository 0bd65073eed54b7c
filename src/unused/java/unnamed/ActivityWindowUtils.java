/*
 * Lets an activity's window show above the lock screen.
 */
package unnamed;

import android.app.Activity;

public final class ActivityWindowUtils {
    public static void showOverLockScreen(Activity activity) {
        activity.setShowWhenLocked(true);
    }
}
