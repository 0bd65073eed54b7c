package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made on first use and kept, sent to the back end with each request.
 */
public final class UserIdentity {

    public static synchronized String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("UserIdentity", Context.MODE_PRIVATE);
        String id = prefs.getString("user_id", "");
        if (id.length() == 0) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", id).apply();
        }
        return id;
    }
}
