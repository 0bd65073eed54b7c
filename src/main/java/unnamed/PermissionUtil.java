package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * The onboarding's consent and the location permission state. PermissionConsentActivity stores
 * its completion as "onboarding_complete" in the "OnboardingKey" preferences and sets completed,
 * which covers the time before that background write lands.
 */
public final class PermissionUtil {

    /** Set by the onboarding's last step in this process. */
    public static boolean completed = false;

    /**
     * False until the location permission request has been answered in this process; while it is
     * false, LocationPermissionManager asks, and once it is true it fetches the location.
     */
    public static boolean available = false;

    /** True once the onboarding has been completed, in this run or an earlier one. */
    public static boolean isConsentGiven(Context context) {
        if (completed) {
            return true;
        }
        return context.getSharedPreferences("OnboardingKey", Context.MODE_PRIVATE).getBoolean("onboarding_complete", false);
    }

    /** Records an onboarding or permission event in the log. */
    public static void logEvent(String name) {
        Log.i("PermissionUtil", name);
    }
}
