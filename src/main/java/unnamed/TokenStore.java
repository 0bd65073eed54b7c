package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push token that the alert registration sends. A replaced token is kept as the old
 * id, which updateNotifications sends so the back end can drop it.
 */
public final class TokenStore {

    public static void saveToken(Context context, String token) {
        SharedPreferences preferences = PreferencesHelper.getPreferences(context);
        String oldToken = preferences.getString("push_id", "");
        if (oldToken.length() > 0 && !oldToken.equals(token)) {
            context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
                    .putString("old_registration_id", oldToken).apply();
        }
        preferences.edit().putString("push_id", token).apply();
    }
}
