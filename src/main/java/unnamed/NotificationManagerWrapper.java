package unnamed;

import android.content.Context;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

import com.evlalor.myearthquakealerts.R;

/**
 * Holds the app's notification manager, which tells whether the user allows its notifications,
 * and makes sure the alerts channel that GcmBroadcastIntentService posts on exists.
 */
public final class NotificationManagerWrapper {
    public final NotificationManagerCompat manager;

    public NotificationManagerWrapper(Context context) {
        manager = NotificationManagerCompat.from(context);
        manager.createNotificationChannel(new NotificationChannelCompat.Builder("com.evlalor.myearthquakealerts.alerts",
                NotificationManagerCompat.IMPORTANCE_HIGH).setName(context.getString(R.string.earthquake_notification)).build());
    }
}
