package com.evlalor.myearthquakealerts.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.PreferencesHelper;

/**
 * The alert sound and vibration settings, read from the app's settings file. Sound and
 * vibration are on by default, and an empty sound uri means the default sound.
 */
public final class NotificationSettings {

    static SharedPreferences prefs(Context context) {
        return PreferencesHelper.getPreferences(context);
    }

    public static String getSoundUri(Context context) {
        return prefs(context).getString("notification_sound_uri", "");
    }

    public static boolean isSoundEnabled(Context context) {
        return prefs(context).getBoolean("notification_sound", true);
    }

    public static boolean isVibrationEnabled(Context context) {
        return prefs(context).getBoolean("notification_vibrate", true);
    }
}
