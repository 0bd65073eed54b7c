/*
 * Exercises EarthquakeService's fetch and notification jobs against a local QuakeBackend that
 * serves a temporary JSON file. serve writes the quakes, starts the back-end on a free port and
 * points both the primary and backup host properties at it. tearDown stops the back-end, deletes
 * the file and clears the properties, so no later test reaches a stopped server. The notification
 * test waits for the background upload before reading what the back-end recorded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import backend.QuakeBackend;

/** The data jobs of EarthquakeService against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EarthquakeServiceTest {
    /**
     * One hour in milliseconds, used to place quake times relative to the current time.
     */
    static final long HOUR = 3600000L;

    Context context;
    QuakeBackend backend;
    File data;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
        if (data != null) {
            data.delete();
        }
        System.clearProperty("earthquakes.primaryUrl");
        System.clearProperty("earthquakes.backupUrl");
    }

    /** Starts the stand-in on a free port with quakes (id, epoch ms) and points both hosts at it. */
    void serve(Object... idAndTime) throws Exception {
        StringBuilder json = new StringBuilder("[");
        // Arguments come in id/time pairs, so the index steps by two. With no arguments, the file
        // holds an empty array.
        for (int i = 0; i < idAndTime.length; i += 2) {
            json.append(i > 0 ? "," : "").append("{\"id\":\"").append(idAndTime[i]).append("\",\"magnitude\":4.2,\"time\":")
                    .append(idAndTime[i + 1]).append(",\"region\":\"1\",\"countryCode\":\"US\",\"regionCode\":\"CA\"}");
        }
        data = File.createTempFile("quakes", ".json");
        Files.write(data.toPath(), json.append("]").toString().getBytes("UTF-8"));
        // Port 0 lets the back-end take any free port, and baseUrl gives the URL that both host
        // properties are then set to.
        backend = new QuakeBackend(data, 0, false).start();
        System.setProperty("earthquakes.primaryUrl", backend.baseUrl());
        System.setProperty("earthquakes.backupUrl", backend.baseUrl());
    }

    static String ids(ArrayList<Quake> quakes) {
        StringBuilder b = new StringBuilder();
        for (Quake q : quakes) {
            b.append(b.length() > 0 ? "," : "").append(q.id);
        }
        return b.toString();
    }

    @Test
    public void recentQuakesAreThoseOfTheChosenHours() throws Exception {
        long now = System.currentTimeMillis();
        serve("a", now - HOUR, "b", now - 5 * HOUR, "c", now - 7 * HOUR);
        PreferencesHelper.getPreferences(context).edit().putString("recent_hours", "6").apply();

        ArrayList<Quake> quakes = EarthquakeService.fetchRecentEarthquakes(context, false);

        // With recent_hours at 6, a (one hour old) and b (five hours old) fall inside the window,
        // while c (seven hours old) does not.
        assertEquals("a,b", ids(quakes));
        assertEquals(4.2, quakes.get(0).magnitude, 0);
        // The stored region code "1" comes back as NORTH_AMERICA.
        assertEquals(CountryPrefs.RegionMode.NORTH_AMERICA, quakes.get(0).region);
    }

    @Test
    public void rangeHoldsBothEndDays() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.APRIL, 3, 0, 30, 0);
        long start = day.getTimeInMillis();
        // The range starts at 00:30 of one day and ends at 00:30 of the next, yet the expected
        // result covers both whole days. before, 90 minutes earlier, falls on the previous day.
        // last, 47 hours on, is 23:30 of the end day. after, 48 hours on, is 00:30 of the day past
        // the end.
        serve("before", start - 90 * 60000L, "first", start, "last", start + 47 * HOUR, "after", start + 48 * HOUR);
        Calendar end = (Calendar) day.clone();
        end.add(Calendar.DATE, 1);

        ArrayList<Quake> quakes = EarthquakeService.fetchEarthquakesInRange(context, day.getTime(), end.getTime(), "0", 0, false);

        assertEquals("first,last", ids(quakes));
    }

    @Test
    public void failingPrimaryHostFallsBackToBackup() throws Exception {
        serve("a", System.currentTimeMillis() - HOUR);
        // Opening and at once closing a socket on port 0 yields a local port with no listener, so
        // every request to the primary host fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("earthquakes.primaryUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/app-apis/earthquakes/");

        assertEquals("a", ids(EarthquakeService.fetchRecentEarthquakes(context, false)));
        // useAlternateHost is static, so the switch to the backup persists and the range fetch
        // below goes there as well.
        assertTrue(EarthquakeService.useAlternateHost);
        assertEquals("a", ids(EarthquakeService.fetchEarthquakesInRange(context, new java.util.Date(), new java.util.Date(), "0", 0, false)));
    }

    @Test
    public void settingsReachNotificationsAndUnchangedOnesAreNotResent() throws Exception {
        serve();
        PreferencesHelper.getPreferences(context).edit().putString("push_id", "token-1")
                .putString("notification_magnitude", "4.5").putString("notification_type", "my_state")
                .putString("my_state", "CA").putString("my_region", "1").apply();

        EarthquakeService.scheduleNotificationUpdate(context);
        // Runs the work posted to the main looper. It then polls for up to 5 seconds (100 rounds
        // of 50 ms) until the back-end has recorded a registration.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && backend.registrations.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Acquiring and releasing updateLock waits for an update that still holds it, so the
        // recorded values are read only after it finishes.
        EarthquakeService.updateLock.acquire();
        EarthquakeService.updateLock.release();
        Map<String, String> sent = backend.registrations.get(0);
        assertEquals("token-1", sent.get("pushID"));
        assertEquals("4.5", sent.get("minimumMagnitude"));
        assertEquals("my_state", sent.get("notificationType"));
        assertEquals("US", sent.get("country"));
        assertEquals("CA", sent.get("state"));
        // The region name arrives form-encoded, with a plus sign in place of the space.
        assertEquals("North+America", sent.get("region"));

        // Nothing changed: the "LastSent" snapshot stops a second upload.
        new NotificationUpdateTask(context).run();
        assertEquals(1, backend.registrations.size());

        // Changing one setting makes the stored snapshot differ, so the next run uploads a second
        // registration.
        PreferencesHelper.getPreferences(context).edit().putString("notification_magnitude", "5.0").apply();
        new NotificationUpdateTask(context).run();
        assertEquals("5.0", backend.registrations.get(1).get("minimumMagnitude"));
    }
}
