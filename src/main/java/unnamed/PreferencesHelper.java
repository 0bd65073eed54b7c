package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default settings file (the one a settings screen writes).
 */
public final class PreferencesHelper {

    public static String getPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE);
    }
}
