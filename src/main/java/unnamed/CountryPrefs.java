package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Typed reads and writes of the app's settings (in PreferencesHelper's file). Region codes are
 * those of the search screen and the back end: "0" all regions, "1" to "6" the regions in
 * RegionMode order, anything else a country code or "US-" plus a state code.
 */
public final class CountryPrefs {

    /** Whether the last recent-quakes filter kept any quake. */
    public static boolean hasResults = false;

    public enum RegionMode {
        ALL_REGIONS, NORTH_AMERICA, SOUTH_AMERICA, EUROPE, ASIA, OCEANIA, AFRICA, COUNTRY;

        /** "0" to "6" give the matching region; any other non-empty code is a country. */
        public static RegionMode fromCode(String code) {
            if (code == null || code.length() == 0) {
                return ALL_REGIONS;
            }
            if (code.length() == 1 && code.charAt(0) >= '0' && code.charAt(0) <= '6') {
                return values()[code.charAt(0) - '0'];
            }
            return COUNTRY;
        }
    }

    /** The region of the alert settings ("my_region"), codes "0" to "6" as in RegionMode. */
    public enum Region { ALL_REGIONS, NORTH_AMERICA, SOUTH_AMERICA, EUROPE, ASIA, OCEANIA, AFRICA }

    public enum SortOrder { TIME, DISTANCE, MAGNITUDE }

    public enum ViewMode { MAP_TABLE, MAP, TABLE }

    /** The order is read by ordinal: 1 satellite, 2 terrain, 3 hybrid. */
    public enum MapType { NORMAL, SATELLITE, TERRAIN, HYBRID }

    public enum DistanceUnit { DISTANCE_KM, DISTANCE_MILES }

    public enum NotificationType { NEARBY, ALL_REGIONS, MY_REGION, MY_COUNTRY, MY_STATE, WITHIN_DISTANCE, NONE }

    public enum Status { ENABLED, NONE }

    /** The settings whose change makes updateNotifications send again. */
    static final String[] SENT_KEYS = {"notification_magnitude", "notification_type", "notification_distance",
            "my_region", "my_country", "distance_measurement", "my_state"};

    static SharedPreferences prefs(Context context) {
        return PreferencesHelper.getPreferences(context);
    }

    static int index(Context context, String key, int count) {
        try {
            int i = Integer.parseInt(prefs(context).getString(key, "0"));
            return i >= 0 && i < count ? i : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static RegionMode getRegionMode(Context context) {
        return RegionMode.fromCode(prefs(context).getString("recent_region", ""));
    }

    /** A country mode stores the device's country code. */
    public static void setRegionMode(Context context, RegionMode mode) {
        String code = mode == RegionMode.COUNTRY ? prefs(context).getString("my_country", "") : String.valueOf(mode.ordinal());
        prefs(context).edit().putString("recent_region", code).apply();
    }

    public static Region getRegion(Context context) {
        RegionMode mode = RegionMode.fromCode(prefs(context).getString("my_region", "0"));
        return mode == RegionMode.COUNTRY ? Region.ALL_REGIONS : Region.values()[mode.ordinal()];
    }

    public static SortOrder getSortOrder(Context context) {
        return SortOrder.values()[index(context, "sort_order", SortOrder.values().length)];
    }

    public static ViewMode getViewMode(Context context) {
        return ViewMode.values()[index(context, "view_mode", ViewMode.values().length)];
    }

    public static MapType getMapType(Context context) {
        return MapType.values()[index(context, "map_type", MapType.values().length)];
    }

    public static DistanceUnit getDistanceUnit(Context context) {
        return DistanceUnit.values()[index(context, "distance_measurement", DistanceUnit.values().length)];
    }

    public static NotificationType getNotificationType(Context context) {
        String type = prefs(context).getString("notification_type", "nearby");
        for (NotificationType t : NotificationType.values()) {
            if (t.name().toLowerCase(java.util.Locale.US).equals(type)) {
                return t;
            }
        }
        return NotificationType.NEARBY;
    }

    /** NONE when alerts are switched off in the settings. */
    public static Status getStatus(Context context) {
        return getNotificationType(context) == NotificationType.NONE ? Status.NONE : Status.ENABLED;
    }

    /** Hours of the recent list; 24 when unset or not a number. */
    public static double getRecentHours(Context context) {
        try {
            return Double.parseDouble(prefs(context).getString("recent_hours", "24"));
        } catch (Exception e) {
            return 24.0;
        }
    }

    /** The push registration token ("" when none). */
    public static String getPushId(Context context) {
        return prefs(context).getString("push_id", "");
    }

    public static void setCountryCode(Context context, String code) {
        prefs(context).edit().putString("my_country", code).apply();
    }

    public static void setAdminArea(Context context, String adminArea) {
        prefs(context).edit().putString("my_state", adminArea).apply();
    }

    /**
     * The alert settings as updateNotifications compares them with the "LastSent" snapshot: the
     * type reads "none" while the app's notifications are disabled.
     */
    public static HashMap<String, String> currentSettings(Context context) {
        SharedPreferences prefs = prefs(context);
        HashMap<String, String> settings = new HashMap<>();
        for (String key : SENT_KEYS) {
            settings.put(key, prefs.getString(key, ""));
        }
        settings.put("notification_magnitude", prefs.getString("notification_magnitude", "3"));
        settings.put("notification_distance", prefs.getString("notification_distance", "500000"));
        settings.put("my_region", prefs.getString("my_region", "0"));
        settings.put("notification_type", prefs.getString("notification_type", "nearby"));
        if (!new NotificationManagerWrapper(context).manager.areNotificationsEnabled()) {
            settings.put("notification_type", "none");
        }
        String lang = "en";
        try {
            lang = context.getString(com.evlalor.myearthquakealerts.R.string.notification_language);
        } catch (Exception e) {
            e.printStackTrace();
        }
        settings.put("lang", lang);
        settings.put("push_id", getPushId(context));
        return settings;
    }

    /** Stores the snapshot the server accepted and clears force_update. */
    public static void storeSentSettings(Context context, HashMap<String, String> settings) {
        SharedPreferences.Editor editor = context.getSharedPreferences("LastSent", Context.MODE_PRIVATE).edit();
        for (String key : settings.keySet()) {
            editor.putString(key, settings.get(key));
        }
        editor.putBoolean("force_update", false);
        editor.apply();
    }
}
