package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Holds the app's notification manager, which tells whether the user allows its notifications.
 */
public final class NotificationManagerWrapper {
    public final NotificationManagerCompat manager;

    public NotificationManagerWrapper(Context context) {
        manager = NotificationManagerCompat.from(context);
    }
}
