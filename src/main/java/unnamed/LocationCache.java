/*
 * Stores two kinds of location in the "Location" SharedPreferences file: the last device fix and
 * an optional custom location chosen by the user. saveLocation keeps the fix in lastLocation and
 * writes it as raw double bits. It then starts background threads to reverse-geocode the fix and
 * to schedule a notification update. loadLocation and loadSentLocation read those bits back from
 * the "Location" and "SentLocation" files. The custom location is stored as floats plus name and
 * timezone strings, and loadCustomLocation first runs a one-time migration from a serialized
 * legacy file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import java.io.FileInputStream;
import java.io.ObjectInputStream;

public final class LocationCache {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    public static LocationCache instance;

    /**
     * Kept in memory only; loadLocation reads the stored preferences, not this field.
     */
    public Location lastLocation;

    public static LocationCache getInstance() {
        LocationCache cache = instance;
        if (cache == null) {
            cache = new LocationCache();
            instance = cache;
        }
        return cache;
    }

    /**
     * Returns null unless the stored coordinates are in range and neither is exactly 0. On a fresh
     * install the -999 defaults fail the latitude >= -90 test, so the result is null. After
     * saveCustomLocation(null) the stored 0 values also give null.
     */
    public static CustomLocation loadCustomLocation(Context context) {
        final SharedPreferences preferences =
            context.getSharedPreferences("Location", Context.MODE_PRIVATE);
        try {
            // The flag is written before the legacy file is opened, so the migration is tried at
            // most once. A missing or unreadable file throws into the outer catch, and the method
            // goes on to read the preferences.
            if (!preferences.getBoolean("hasMigratedCustom", false)) {
                preferences.edit().putBoolean("hasMigratedCustom", true).apply();
                FileInputStream fis = context.openFileInput("CustomLocation");
                ObjectInputStream is = new ObjectInputStream(fis);
                final CustomLocation legacyLocation = (CustomLocation) is.readObject();
                is.close();
                // This is the same validity rule used when reading, so a legacy point with
                // latitude or longitude of exactly 0 is not migrated.
                if (legacyLocation.latitude >= -90 && legacyLocation.latitude <= 90
                    && legacyLocation.longitude >= -180 && legacyLocation.longitude <= 180
                    && legacyLocation.latitude != 0 && legacyLocation.longitude != 0) {
                    try {
                        saveCustomLocation(context, legacyLocation);
                        System.err.println("Migrated custom location.");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
        }
        final float latitude = preferences.getFloat("customLatitude", -999);
        final float longitude = preferences.getFloat("customLongitude", -999);
        final String locationName = preferences.getString("customName", "");
        // The timezone key carries no "custom" prefix, but only the custom-location methods here
        // read or write it.
        final String timezone = preferences.getString("timezone", "");
        if (latitude >= -90 && latitude <= 90
            && longitude >= -180 && longitude <= 180
            && latitude != 0 && longitude != 0) {
            final CustomLocation location = new CustomLocation();
            location.name = locationName;
            location.latitude = latitude;
            location.longitude = longitude;
            location.timezone = timezone;
            return location;
        } else {
            return null;
        }
    }

    /**
     * A null location clears the entry by writing 0 coordinates, which loadCustomLocation treats
     * as absent. A null name or timezone becomes "" both in preferences and on the caller's
     * object. Coordinates are narrowed to float.
     */
    public static void saveCustomLocation(final Context context, final CustomLocation location) {
        final SharedPreferences preferences =
            context.getSharedPreferences("Location", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        if (location != null) {
            editor.putFloat("customLatitude", (float) location.latitude);
            editor.putFloat("customLongitude", (float) location.longitude);
            String locationName = location.name;
            if (locationName == null) {
                locationName = "";
                location.name = "";
            }
            String timezone = location.timezone;
            if (timezone == null) {
                timezone = "";
                location.timezone = "";
            }
            editor.putString("customName", locationName);
            editor.putString("timezone", timezone);
        } else {
            editor.putFloat("customLatitude", 0);
            editor.putFloat("customLongitude", 0);
            editor.putString("customName", "");
            editor.putString("timezone", "");
        }
        editor.apply();
    }

    public final void saveLocation(final Context context, final Location location, boolean refreshUi) {
        final SharedPreferences countryPreferences = PreferencesHelper.getPreferences(context);
        final String myCountry = countryPreferences.getString("my_country", "");
        // The country is looked up only while no "my_country" value is saved. The geocoding runs
        // on its own thread, which records its result through CountryPrefs.
        if (myCountry.length() == 0) {
            // Save my country code
            final ReverseGeocodeTask geocodeTask = new ReverseGeocodeTask(context, location);
            new Thread(geocodeTask).start();
        }
        lastLocation = location;
        final SharedPreferences preferences =
            context.getSharedPreferences("Location", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // The values are stored as long bit patterns because SharedPreferences has no double type,
        // and this keeps full double precision.
        editor.putLong("Latitude", Double.doubleToLongBits(location.getLatitude()));
        editor.putLong("Longitude", Double.doubleToLongBits(location.getLongitude()));
        editor.apply();
        // Scheduling runs on a separate thread after the edit is queued with apply, so this method
        // does not block on it.
        final ReportLocationTask reportLocationTask = new ReportLocationTask(context);
        new Thread(reportLocationTask).start();
        if (refreshUi) {
            AppEventBus.publish();
        }
    }

    /**
     * A missing key yields longBitsToDouble(-999L), which is a NaN rather than -999.0. NaN > -360
     * is false, so the result is null. Only the lower bound is checked.
     */
    public static Location loadSentLocation(Context context) {
        SharedPreferences preferences =
            context.getSharedPreferences("SentLocation", Context.MODE_PRIVATE);
        try {
            double latitude = Double.longBitsToDouble(preferences.getLong("Latitude", -999));
            double longitude = Double.longBitsToDouble(preferences.getLong("Longitude", -999));
            if (latitude > -360 && longitude > -360) {
                Location location = new Location("");
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                return location;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Location loadLocation(Context context) {
        SharedPreferences preferences =
            context.getSharedPreferences("Location", Context.MODE_PRIVATE);
        try {
            // Same decoding as loadSentLocation, but this reads the "Location" file that
            // saveLocation writes.
            double latitude = Double.longBitsToDouble(preferences.getLong("Latitude", -999));
            double longitude = Double.longBitsToDouble(preferences.getLong("Longitude", -999));
            if (latitude > -360 && longitude > -360) {
                Location location = new Location("");
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                return location;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
