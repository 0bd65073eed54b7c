/*
 * Receives push messages and token refreshes, and turns alert messages into system notifications.
 * onMessageReceived builds the message's string data map once and drops reserved keys. Unless the
 * country status is NONE, it passes the earthquakeID and message values to showNotification.
 * showNotification takes the next ID from shared preferences and builds a notification that
 * reopens MainActivity with the tapped earthquake's ID, posting it only while notifications are
 * enabled. onNewToken saves a non-empty token and schedules a notification update on a new thread.
 */
package com.evlalor.myearthquakealerts.controllers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BaseBundle;
import android.os.Build;

import androidx.collection.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evlalor.myearthquakealerts.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import unnamed.CountryPrefs;
import unnamed.EarthquakeService;
import unnamed.NotificationManagerWrapper;
import unnamed.PreferencesHelper;
import unnamed.TokenStore;

public class GcmBroadcastIntentService extends FirebaseMessagingService {

    public NotificationManager notificationManager;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // The data map is built only once per message and kept in remoteMessage.data. Later reads
        // reuse it.
        BaseBundle bundle = remoteMessage.bundle;

        // Build the data map from the plain string extras, skipping the reserved keys
        if (remoteMessage.data == null) {
            ArrayMap<String, String> data = new ArrayMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Only String values are kept, so a key whose extra has another type is absent
                // from the map.
                if (value instanceof String) {
                    String stringValue = (String) value;
                    // Example: of the keys google.x, gcm.y, from and earthquakeID, only
                    // earthquakeID survives.
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        data.put(key, stringValue);
                    }
                }
            }
            remoteMessage.data = data;
        }
        // This is a copy, so the reads below never touch the map cached on the message.
        HashMap<String, String> alertsData = new HashMap<>(remoteMessage.data);

        // With status NONE the message is dropped before any notification work, so no notification
        // ID is used up.
        if (CountryPrefs.getStatus(this) == CountryPrefs.Status.NONE) {
            return;
        }

        System.out.println("NOTIFICATION RECEIVED");

        try {
            // A missing key yields null: a null ID becomes an empty extra, and a null message
            // posts nothing.
            showNotification(alertsData.get("earthquakeID"), alertsData.get("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNewToken(String token) {
        System.err.println("Token refresh");

        try {
            if (token != null && token.length() > 0) {
                TokenStore.saveToken(getApplicationContext(), token);

                // The update runs on its own thread after the token is saved, and its failures are
                // only logged.
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            EarthquakeService.scheduleNotificationUpdate(getApplicationContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new notification ID is assigned before the message is checked, so a null alertMsg still
     * uses up an ID but posts nothing.
     */
    public final void showNotification(String quakeID, String alertMsg) {
        String CHANNEL_ID = "com.evlalor.myearthquakealerts.alerts";
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationID;

        try {
            SharedPreferences preferences = PreferencesHelper.getPreferences(this);
            // Example: a stored 41 gives ID 42, which is written back. A stored Integer.MAX_VALUE
            // - 1 steps to MAX_VALUE and resets to 0, so IDs stay between 0 and MAX_VALUE - 1.
            notificationID = preferences.getInt("PREFERENCE_LAST_NOTIF_ID", 0);
            notificationID++;
            if (notificationID == Integer.MAX_VALUE) {
                notificationID = 0;
            }
            preferences.edit().putInt("PREFERENCE_LAST_NOTIF_ID", notificationID).apply();
        } catch (Exception e) {
            // When the preferences fail, the ID comes from the current epoch seconds plus a random
            // 0 to 99, and it is not stored.
            Date date = new Date();
            String time = "" + ((date.getTime() / 1000) % Integer.MAX_VALUE);
            notificationID = (new Random().nextInt(100) + Integer.valueOf(time));
        }

        if (quakeID == null) {
            quakeID = "";
        }

        if (alertMsg != null) {
            String tickerText = alertMsg;
            String contentTitle = getString(R.string.earthquake_notification);
            String contentText = alertMsg;

            Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.notification)
                    .setContentTitle(contentTitle)
                    .setAutoCancel(true)
                    .setTicker(tickerText)
                    .setShowWhen(true)
                    .setWhen(System.currentTimeMillis())
                    .setStyle(new Notification.BigTextStyle().bigText(alertMsg))
                    .setContentText(contentText);

            // The large app icon is set only below Android 13; from 13 on, the notification
            // carries none.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Bitmap bigLargeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_icon);
                if (bigLargeIcon != null) {
                    builder.setLargeIcon(bigLargeIcon);
                }
            }

            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra("tappedEarthquake", quakeID);
            // CLEAR_TOP with SINGLE_TOP delivers the tap to an existing MainActivity at the top of
            // the task instead of stacking a new one.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // The request code is the notification ID. PendingIntents that differ only in extras
            // would otherwise match, and FLAG_UPDATE_CURRENT would overwrite an earlier
            // notification's earthquake ID.
            PendingIntent contentIntent = PendingIntent.getActivity(this, notificationID,
                    mainIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(contentIntent);

            try {
                NotificationManagerWrapper notificationManagerWrapper = new NotificationManagerWrapper(this);
                // Posting is skipped while the user has notifications for the app turned off.
                if (notificationManagerWrapper.manager.areNotificationsEnabled()) {
                    Notification notification = builder.build();
                    // The notification is tagged with the package name, so a later post with the
                    // same tag and ID replaces it.
                    notificationManager.notify(getPackageName(), notificationID, notification);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
