/*
 * Talks to the earthquake back end over HTTP with OkHttp: it fetches quakes for a date range or
 * for a recent window, and it uploads the user's notification settings and location. The two fetch
 * methods first try the primary host. On any failure they call themselves again with alternate set
 * to true, which uses the backup host with longer timeouts, and they return null when both hosts
 * fail. Notification uploads run on a background thread started by scheduleNotificationUpdate and
 * are kept from overlapping by the single-permit updateLock. The caller acquires the lock, and
 * updateNotifications releases it when it succeeds, skips the upload, or ends on the backup host.
 * Response bodies may wrap their payload between start and end markers, which are stripped before
 * parsing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.evlalor.myearthquakealerts.R;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;


import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class EarthquakeService {
    /**
     * Set by fetchRecentEarthquakes to record which host its latest request went to: false for the
     * primary, true for the backup. It is written before the request runs, so it reflects the
     * attempt rather than its success.
     */
    public static boolean useAlternateHost = false;
    public static long lastUpdate = 0;

    /**
     * Single-permit gate for notification uploads. It stays null until the task posted by
     * scheduleNotificationUpdate first runs on the main thread and creates it.
     * NotificationUpdateTask acquires it and updateNotifications releases it.
     */
    public static Semaphore updateLock;

    /**
     * Base URL of the primary or backup back end. The system properties earthquakes.primaryUrl
     * and earthquakes.backupUrl point the app elsewhere, e.g. at the stand-in in stubs/backend.
     */
    public static String baseUrl(boolean alternate) {
        // Both default URLs end with a slash, so callers append endpoint file names such as
        // search.php directly.
        return alternate ? System.getProperty("earthquakes.backupUrl", "https://backup-api.example/app-apis/earthquakes/")
                : System.getProperty("earthquakes.primaryUrl", "https://primary-api.example/app-apis/earthquakes/");
    }

    /**
     * Fetches quakes for a region and minimum magnitude whose calendar day falls from startDate to
     * endDate, both ends included. The server is asked for a window widened by one day on each
     * side, and the parsed list is then filtered back to the requested days in the chosen display
     * zone. Returns null when both hosts fail.
     */
    public static ArrayList<Quake> fetchEarthquakesInRange(Context context, Date startDate, Date endDate, String region, int minMagnitude, boolean alternate) {

        try {
            // Widen the search by one day each way: a start and end on the same day becomes a
            // three-day server query.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            calendar.add(Calendar.DATE, -1);
            Date searchFrom = calendar.getTime();

            calendar.setTime(endDate);
            calendar.add(Calendar.DATE, 1);
            Date searchTo = calendar.getTime();

            // Uses the device's default time zone. The request bounds and the start and end
            // strings used by the filter below all come from this formatter.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
            System.err.println("Search from: " + sdf1.format(searchFrom));
            System.err.println("Search to: " + sdf1.format(searchTo));

            FormBody formBody = new FormBody.Builder()
                    .add("dateFrom", sdf1.format(searchFrom))
                    .add("dateTo", sdf1.format(searchTo))
                    .add("region", region)
                    .add("magnitude", String.valueOf(minMagnitude))
                    .build();

            OkHttpClient client;
            Request request;

            // The primary host uses 8 s connect and 12 s read and write timeouts, the backup 15 s
            // and 25 s, so a slow primary fails over sooner.
            if (!alternate) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(8, TimeUnit.SECONDS)
                        .writeTimeout(12, TimeUnit.SECONDS)
                        .readTimeout(12, TimeUnit.SECONDS)
                        .build();
                // Each request carries the user id and the current Unix time in seconds as
                // headers.
                request = new Request.Builder()
                        .url(baseUrl(false) + "search.php")
                        .header("App-User-ID", UserIdentity.getUserId(context))
                        .header("App-Request-Time", String.valueOf(System.currentTimeMillis() / 1000))
                        .post(formBody).build();
            } else {
                client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(25, TimeUnit.SECONDS)
                        .readTimeout(25, TimeUnit.SECONDS)
                        .build();
                request = new Request.Builder()
                        .url(baseUrl(true) + "search.php")
                        .header("App-User-ID", UserIdentity.getUserId(context))
                        .header("App-Request-Time", String.valueOf(System.currentTimeMillis() / 1000))
                        .post(formBody).build();
            }

            // A failed call leaves response null. The body read below then throws and yields an
            // empty string, which leads to the 'Invalid JSON' path and so to the backup attempt.
            Response response = null;
            try {
                response = client.newCall(request).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String jsonStr;

            try {
                jsonStr = response.body().string();
            } catch (Exception e) {
                jsonStr = "";
                e.printStackTrace();
            }

            try {
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Keep only the text between the two markers; if either marker is missing, the whole
            // body is parsed as is. For 'x<--STARTOFCONTENT-->[...]<--ENDOFCONTENT-->y' only
            // '[...]' remains.
            if (jsonStr.contains("<--STARTOFCONTENT-->") && jsonStr.contains("<--ENDOFCONTENT-->")) {
                jsonStr = jsonStr.substring(jsonStr.indexOf("<--STARTOFCONTENT-->") + "<--STARTOFCONTENT-->".length());
                jsonStr = jsonStr.substring(0, jsonStr.indexOf("<--ENDOFCONTENT-->"));
            }

            if (jsonStr.length() != 0) {
                ArrayList<Quake> quakes = Quake.parseList(context, jsonStr);

                ArrayList<Quake> filteredQuakes = new ArrayList<>();

                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);

                // With the time_type preference on, quake days are taken in UTC; otherwise they
                // use the default zone. The bounds from sdf1 stay in the default zone either way.
                if (PreferencesHelper.getPreferences(context).getBoolean("time_type", false)) {
                    sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
                }

                for (Quake quake : quakes) {
                    String dateStr = sdf2.format(quake.date);
                    // Plain string comparison works because yyyy-MM-dd sorts in date order. The
                    // test compareTo(...) < 1 means the quake day is on or before the end day, so
                    // both ends are inclusive.
                    if (dateStr.compareTo(sdf1.format(startDate)) >= 0 && dateStr.compareTo(sdf1.format(endDate)) < 1) {
                        filteredQuakes.add(quake);
                    }
                }

                return filteredQuakes;
            } else {
                throw new Exception("Invalid JSON");
            }
        } catch (Exception e) {

        }

        // A primary failure retries once on the backup, and a backup failure returns null, so
        // callers must handle null.
        if (!alternate) {
            return fetchEarthquakesInRange(context, startDate, endDate, region, minMagnitude, true);
        } else {
            return null;
        }

    }

    /**
     * Fetches quakes from the last N hours. N comes from CountryPrefs.getRecentHours and falls
     * back to 24 when that value is not positive or the lookup throws. Also records the server
     * clock offset from the Server-Timestamp header. Returns the parsed list, or null when both
     * hosts fail or the list can't be parsed.
     */
    public static ArrayList<Quake> fetchRecentEarthquakes(Context context, boolean alternate) {
        double timePeriodHours = 24.0;

        try {
            double hours = CountryPrefs.getRecentHours(context);
            if (hours > 0.0) {
                timePeriodHours = hours;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The hours are formatted with no decimals: 36.4 gives h=36 and the default gives h=24.
        // Only the primary request uses this URL; the backup request calls get-recent.php without
        // the h parameter.
        String urlStr = String.format(Locale.ENGLISH, "%sget-recent.php?h=%.0f", baseUrl(false), timePeriodHours);

        try {
            OkHttpClient client;
            Request request;

            if (!alternate) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build();
                request = new Request.Builder()
                        .url(urlStr)
                        .header("App-User-ID", UserIdentity.getUserId(context))
                        .header("App-Request-Time", String.valueOf(System.currentTimeMillis() / 1000))
                        .build();
                useAlternateHost = false;
            } else {
                client = new OkHttpClient.Builder()
                        .connectTimeout(12, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .build();
                request = new Request.Builder()
                        .url(baseUrl(true) + "get-recent.php")
                        .header("App-User-ID", UserIdentity.getUserId(context))
                        .header("App-Request-Time", String.valueOf(System.currentTimeMillis() / 1000))
                        .build();
                useAlternateHost = true;
            }

            String jsonStr;
            Response response = null;

            try {
                response = client.newCall(request).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A null response from a failed call throws here, so the body becomes empty and
                // the method moves on to the backup host.
                jsonStr = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                jsonStr = "";
            }

            try {
                // Server time is in seconds. It is stored only when it is later than the value
                // already kept, and offsetSeconds becomes local minus server time: local 1000 and
                // server 990 give an offset of 10. A missing header, a non-numeric value or a null
                // response is caught and skipped.
                String serverTime = response.header("Server-Timestamp", "");
                if (serverTime != null && serverTime.length() > 0) {
                    long servTime = Long.parseLong(serverTime);
                    if (servTime > 0 && servTime > TimeDrift.serverTimestamp) {
                        TimeDrift.serverTimestamp = servTime;
                        long localTime = System.currentTimeMillis() / 1000;
                        TimeDrift.offsetSeconds = localTime - TimeDrift.serverTimestamp;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (jsonStr.contains("<--STARTOFCONTENT-->") && jsonStr.contains("<--ENDOFCONTENT-->")) {
                jsonStr = jsonStr.substring(jsonStr.indexOf("<--STARTOFCONTENT-->") + "<--STARTOFCONTENT-->".length());
                jsonStr = jsonStr.substring(0, jsonStr.indexOf("<--ENDOFCONTENT-->"));
            }

            if (jsonStr.length() == 0) {
                throw new Exception("Invalid JSON");
            }

            ArrayList<Quake> quakes = Quake.parseList(context, jsonStr);
            // A null result from parseList is handled like an empty body, so it also triggers the
            // backup attempt.
            if (quakes == null) {
                throw new Exception("Invalid JSON");
            }

            return quakes;
        } catch (Exception e) {

        }

        if (!alternate) {
            return fetchRecentEarthquakes(context, true);
        } else {
            return null;
        }
    }

    /**
     * Posts to the main looper so that the lazy creation of updateLock always happens on that one
     * thread. It then runs NotificationUpdateTask on a new thread, which keeps the network call
     * off the main thread. Returns at once; the upload itself waits for the lock.
     */
    public static void scheduleNotificationUpdate(Context context) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (updateLock == null) {
                            updateLock = new Semaphore(1);
                        }
                        NotificationUpdateTask task = new NotificationUpdateTask(context);
                        Thread t = new Thread(task);
                        t.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the notification settings and location to notifications.php. Returns true when the
     * server answers '1', when there is no push id, or when nothing changed since the last upload.
     * Must be called while holding updateLock. On a primary-host failure it returns false and
     * keeps the lock, so the caller can retry on the backup, which then releases it.
     */
    public static boolean updateNotifications(final Context context, boolean alternate) {
        String registrationId = CountryPrefs.getPushId(context);
        // Without a push registration id there is nothing to register, so the lock is released and
        // the call counts as done.
        if (registrationId.length() == 0) {
            try {
                updateLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        System.err.println("UPDATE NOTIFICATIONS");

        String magnitudeStr = PreferencesHelper.getPreferences(context).getString("notification_magnitude", "3.0");
        double magnitudeDouble = 0;
        // A magnitude that can't be parsed falls back to 0 rather than stopping the upload.
        try {
            magnitudeDouble = Double.parseDouble(magnitudeStr);
        } catch (Exception e) {

        }

        String distanceStr = PreferencesHelper.getPreferences(context).getString("notification_distance", "500000");
        double distanceDouble = Double.parseDouble(distanceStr);

        CountryPrefs.Region region = CountryPrefs.getRegion(context);
        CountryPrefs.NotificationType notificationType = CountryPrefs.getNotificationType(context);

        String regRegion = "";

        SharedPreferences prefs = context.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);

        String oldRegistrationId = prefs.getString("old_registration_id", "");

        // A region outside the six listed leaves regRegion empty.
        if (region == CountryPrefs.Region.NORTH_AMERICA) {
            regRegion = "North America";
        } else if (region == CountryPrefs.Region.SOUTH_AMERICA) {
            regRegion = "South America";
        } else if (region == CountryPrefs.Region.EUROPE) {
            regRegion = "Europe";
        } else if (region == CountryPrefs.Region.OCEANIA) {
            regRegion = "Oceania";
        } else if (region == CountryPrefs.Region.ASIA) {
            regRegion = "Asia";
        } else if (region == CountryPrefs.Region.AFRICA) {
            regRegion = "Africa";
        }

        String regCountry = PreferencesHelper.getPreferences(context).getString("my_country", "");
        String regState = PreferencesHelper.getPreferences(context).getString("my_state", "");

        // 'nearby' is sent for any notification type not matched below.
        String nType = "nearby";
        if (notificationType == CountryPrefs.NotificationType.ALL_REGIONS) {
            nType = "all_regions";
        } else if (notificationType == CountryPrefs.NotificationType.MY_REGION) {
            nType = "my_region";
        } else if (notificationType == CountryPrefs.NotificationType.NONE) {
            nType = "none";
        } else if (notificationType == CountryPrefs.NotificationType.MY_COUNTRY) {
            nType = "my_country";
        } else if (notificationType == CountryPrefs.NotificationType.MY_STATE) {
            nType = "my_state";
        } else if (notificationType == CountryPrefs.NotificationType.WITHIN_DISTANCE) {
            nType = "within_distance";
        }

        NotificationManagerWrapper notificationManager = new NotificationManagerWrapper(context);
        // When the system has notifications turned off for the app, the server is told 'none'
        // whatever type was chosen.
        if (!notificationManager.manager.areNotificationsEnabled()) {
            nType = "none";
        }

        // State only applies in the US. Choosing MY_STATE forces the country to US, and any other
        // country but US clears the state.
        if (notificationType == CountryPrefs.NotificationType.MY_STATE) {
            regCountry = "US";
        } else if (!regCountry.equals("US")) {
            regState = "";
        }

        Location currentLocation = LocationCache.loadLocation(context);
        Location lastSentLocation = LocationCache.loadSentLocation(context);

        // A saved custom location replaces the device location, both for the upload and for the
        // change check below.
        CustomLocation customLoc = LocationCache.loadCustomLocation(context);
        if (customLoc != null) {
            currentLocation = new Location("");
            currentLocation.setLatitude(customLoc.latitude);
            currentLocation.setLongitude(customLoc.longitude);
        }

        try {
            // URL-encode the region name, so 'North America' becomes 'North+America'. If encoding
            // fails, the raw name is kept.
            regRegion = URLEncoder.encode(regRegion, "UTF-8");
        } catch (Exception e) {

        }

        // justUpdate is true when the location has moved at least 0.04 degrees in latitude or
        // longitude since the last sent one. It is also true when there is a current location but
        // none was sent yet, and false when there is no current location. Only when it is false
        // are the saved settings compared below, which may skip the request.
        boolean justUpdate = true;

        if (currentLocation != null && lastSentLocation != null) {
            double latDiff = Math.abs(currentLocation.getLatitude() - lastSentLocation.getLatitude());
            double lngDiff = Math.abs(currentLocation.getLongitude() - lastSentLocation.getLongitude());

            justUpdate = (latDiff >= 0.04 || lngDiff >= 0.04);
        } else if (currentLocation == null) {
            justUpdate = false;
        }

        String lang = null;

        try {
            lang = context.getString(R.string.notification_language);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing language resource falls back to 'en'.
        if (lang == null) {
            lang = "en";
        }

        // Skip the request when nothing changed since the last successful upload
        if (!justUpdate) {
            SharedPreferences settings = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE);
            SharedPreferences lastSent = context.getSharedPreferences("LastSent", Context.MODE_PRIVATE);

            String pushId = CountryPrefs.getPushId(context);

            lang = null;

            try {
                lang = context.getString(R.string.notification_language);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (lang == null) {
                lang = "en";
            }

            // This check reads the stored setting values rather than the ones derived above and
            // compares each with its copy in the LastSent preferences. Disabled system
            // notifications still count as 'none'.
            String nType2 = settings.getString("notification_type", "nearby");

            NotificationManagerWrapper notificationManager2 = new NotificationManagerWrapper(context);
            if (!notificationManager2.manager.areNotificationsEnabled()) {
                nType2 = "none";
            }

            boolean forceUpdate = lastSent.getBoolean("force_update", false);

            // Every listed setting, the language and the push id must match, and force_update must
            // be off, for the request to be skipped.
            if (settings.getString("notification_magnitude", "3").equals(lastSent.getString("notification_magnitude", ""))
                    && nType2.equals(lastSent.getString("notification_type", ""))
                    && settings.getString("notification_distance", "500000").equals(lastSent.getString("notification_distance", ""))
                    && settings.getString("my_region", "0").equals(lastSent.getString("my_region", ""))
                    && settings.getString("my_country", "").equals(lastSent.getString("my_country", ""))
                    && settings.getString("distance_measurement", "").equals(lastSent.getString("distance_measurement", ""))
                    && settings.getString("my_state", "").equals(lastSent.getString("my_state", ""))
                    && lang.equals(lastSent.getString("lang", ""))
                    && pushId.equals(lastSent.getString("push_id", ""))
                    && !forceUpdate) {
                System.err.println("Already up-to-date.");
                try {
                    updateLock.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }

        CountryPrefs.DistanceUnit distMeasurement = CountryPrefs.getDistanceUnit(context);
        String metricSystem = "0";

        // metricSystem is '0' only for miles; every other unit sends '1'.
        if (distMeasurement != CountryPrefs.DistanceUnit.DISTANCE_MILES) {
            metricSystem = "1";
        }

        HashMap<String, String> settingsSnapshot = null;
        try {
            // The settings snapshot is taken before sending, so the copy stored on success is what
            // was uploaded even if preferences change during the request.
            settingsSnapshot = CountryPrefs.currentSettings(context);
            FormBody.Builder formBuilder = new FormBody.Builder()
                    .add("minimumMagnitude", String.valueOf(magnitudeDouble))
                    .add("notificationDistance", String.valueOf(distanceDouble))
                    .add("region", regRegion)
                    .add("country", regCountry)
                    .add("state", regState)
                    .add("notificationType", nType)
                    .add("pushID", registrationId)
                    .add("type", "free")
                    .add("os", "android")
                    .add("metricSystem", metricSystem)
                    .add("lang", lang)
                    .add("notificationVersion", "2");

            // Coordinates are sent only when a location is known.
            if (currentLocation != null) {
                formBuilder.add("lat", String.valueOf(currentLocation.getLatitude()))
                        .add("long", String.valueOf(currentLocation.getLongitude()));
            }

            // The previous push id is sent as oldID only when one is stored.
            if (oldRegistrationId.length() > 0) {
                formBuilder.add("oldID", oldRegistrationId);
            }

            if (customLoc != null) {
                try {
                    String customLocationName = customLoc.name;
                    // Only the text before the first comma is sent, so 'City, Region' goes out as
                    // 'City'. An error here drops the field but not the request.
                    String[] parts = customLocationName.split(",");
                    customLocationName = parts[0];
                    formBuilder.add("customLocationName", customLocationName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            FormBody formBody = formBuilder.build();

            OkHttpClient client;
            Request request;

            if (!alternate) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(6, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .build();
                request = new Request.Builder()
                        .url(baseUrl(false) + "notifications.php")
                        .header("App-User-ID", UserIdentity.getUserId(context))
                        .header("App-Request-Time", String.valueOf(System.currentTimeMillis() / 1000))
                        .post(formBody).build();
            } else {
                client = new OkHttpClient.Builder()
                        .connectTimeout(12, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .build();
                request = new Request.Builder()
                        .url(baseUrl(true) + "notifications.php")
                        .header("App-User-ID", UserIdentity.getUserId(context))
                        .header("App-Request-Time", String.valueOf(System.currentTimeMillis() / 1000))
                        .post(formBody).build();
            }

            // Unlike in the fetch methods, a network or body error here throws to the catch at the
            // end.
            Response response = client.newCall(request).execute();
            String responseStr = response.body().string();

            try {
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the exact body '1' counts as success. The snapshot and location are then saved,
            // the coordinates as raw long bits because SharedPreferences has no double type.
            if (responseStr.equals("1")) {
                CountryPrefs.storeSentSettings(context, settingsSnapshot);

                SharedPreferences.Editor editor = context.getSharedPreferences("SentLocation", Context.MODE_PRIVATE).edit();
                if (currentLocation != null) {
                    editor.putLong("Latitude", Double.doubleToLongBits(currentLocation.getLatitude()));
                    editor.putLong("Longitude", Double.doubleToLongBits(currentLocation.getLongitude()));
                }
                editor.apply();

                System.err.println("Updated notifications successfully.");
                try {
                    updateLock.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            // Both hosts refused the update: retry the whole flow later
            if (alternate) {
                try {
                    updateLock.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The lock is released before the timer fires, because the rescheduled task has to
                // acquire it again.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        scheduleNotificationUpdate(context);
                    }
                }, 10000L);
            }

            // On the primary host the lock is still held here; the caller's backup attempt
            // releases it.
            return false;
        } catch (Exception e) {
            e.printStackTrace();

            // After an exception the lock is released only on the backup attempt, for the same
            // reason.
            if (alternate) {
                try {
                    updateLock.release();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return false;
        }

    }

}
