package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default settings file (the one a settings screen writes), under every name callers use.
 */
public final class PreferencesHelper {

    public static String getPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE);
    }

    public static String getPrefsName(Context context) {
        return getPreferencesName(context);
    }

    public static String getDefaultPreferencesName(Context context) {
        return getPreferencesName(context);
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences preferences(Context context) {
        return getPreferences(context);
    }
}
