package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The name some callers use for PreferencesHelper; it hands every call on to it.
 */
public final class PrefsHelper {

    public static SharedPreferences getPreferences(Context context) {
        return PreferencesHelper.getPreferences(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return PreferencesHelper.getPreferences(context);
    }

    public static String getPrefsName(Context context) {
        return PreferencesHelper.getPreferencesName(context);
    }
}
