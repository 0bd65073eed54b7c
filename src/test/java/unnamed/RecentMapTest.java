/*
 * Runs MainActivity over a back-end that serves quakes built from groups of id, magnitude,
 * latitude and longitude, and checks the map of the recent screen. The tests cover marker hues,
 * titles and snippets, the clustering of close quakes, the first camera move and info-window
 * clicks. start saves an optional custom location before the activity is set up, then keeps the
 * fragment and its map. await and awaitMarkers idle the main looper until a condition holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evlalor.myearthquakealerts.R;
import com.evlalor.myearthquakealerts.controllers.EarthquakeActivity;
import com.evlalor.myearthquakealerts.controllers.MainActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.QuakeBackend;

/** The clustered quake map of the recent screen, from MainActivity on the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecentMapTest {
    QuakeBackend backend;
    File data;
    ActivityController<MainActivity> controller;
    RecentFragment fragment;
    GoogleMap map;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        backend.stop();
        data.delete();
        System.clearProperty("earthquakes.primaryUrl");
        System.clearProperty("earthquakes.backupUrl");
    }

    /** Serves quakes (id, magnitude, latitude, longitude), an hour old, and starts the app there. */
    void start(CustomLocation location, Object... quakes) throws Exception {
        long time = System.currentTimeMillis() - ScreenRun.HOUR;
        StringBuilder json = new StringBuilder("[");
        // Arguments come in groups of four, so the index steps by four. Each quake gets a region
        // name and a local name built from its id.
        for (int i = 0; i < quakes.length; i += 4) {
            json.append(i > 0 ? "," : "").append("{\"id\":\"").append(quakes[i]).append("\",\"magnitude\":").append(quakes[i + 1])
                    .append(",\"latitude\":").append(quakes[i + 2]).append(",\"longitude\":").append(quakes[i + 3])
                    .append(",\"time\":").append(time).append(",\"regionName\":\"Region ").append(quakes[i])
                    .append("\",\"localName\":\"10km N of Town ").append(quakes[i]).append("\",\"region\":\"1\",\"countryCode\":\"US\"}");
        }
        data = File.createTempFile("quakes", ".json");
        Files.write(data.toPath(), json.append("]").toString().getBytes("UTF-8"));
        backend = new QuakeBackend(data, 0, false).start();
        System.setProperty("earthquakes.primaryUrl", backend.baseUrl());
        System.setProperty("earthquakes.backupUrl", backend.baseUrl());
        controller = Robolectric.buildActivity(MainActivity.class);
        // The custom location is saved on the activity after it is built but before setup runs, so
        // it is already in place when the activity is created.
        LocationCache.saveCustomLocation(controller.get(), location);
        controller.setup();
        fragment = (RecentFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        map = fragment.mapView.map;
    }

    void awaitMarkers(int n) throws InterruptedException {
        // Requiring both the count and a finished marker update keeps the check from passing in
        // the middle of an update.
        await(() -> map.markers.size() == n && !fragment.updatingMarkers);
    }

    void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 rounds of 25 ms, about 5 seconds, idling the main looper each round. The
        // last idle and the assert make a timeout fail the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    Marker marker(String title) {
        for (Marker marker : map.markers) {
            // Cluster markers have no title, so the null check skips them; the lookup returns null
            // when no title matches.
            if (marker.getTitle() != null && marker.getTitle().startsWith(title)) {
                return marker;
            }
        }
        return null;
    }

    static CustomLocation at(double latitude, double longitude) {
        CustomLocation location = new CustomLocation();
        location.latitude = latitude;
        location.longitude = longitude;
        return location;
    }

    @Test
    public void eachQuakeGetsAMarkerWithItsHueTitleAndSnippet() throws Exception {
        start(null, "a", 5.5, 10, 10, "b", 3.0, -20, 40);
        awaitMarkers(2);
        Marker strong = marker("Region a (");
        // a, at 5.5, gets magenta, and b, at 3.0, gets red.
        assertEquals(BitmapDescriptorFactory.HUE_MAGENTA, strong.getIcon().hue, 0f);
        assertTrue(strong.getSnippet().endsWith(": 10km N of Town a"));
        assertEquals(BitmapDescriptorFactory.HUE_RED, marker("Region b (").getIcon().hue, 0f);
    }

    /** Near Sydney the camera shows Australia; 12 close quakes merge, unless inside its box; 11 never do. */
    @Test
    public void twelveCloseQuakesMergeOutsideAustralia() throws Exception {
        Object[] quakes = new Object[35 * 4];
        for (int i = 0; i < 35; i++) {
            // Quakes 0 to 11 sit near the equator at longitude 150, quakes 12 to 23 near Sydney at
            // -35, and quakes 24 to 34, eleven of them, at -5, 120. i % 12 * 0.1 spreads each
            // group north in 0.1-degree steps.
            double[] base = i < 12 ? new double[]{0, 150} : i < 24 ? new double[]{-35, 150} : new double[]{-5, 120};
            Object[] quake = {"q" + i, 4.0, base[0] + i % 12 * 0.1, base[1]};
            System.arraycopy(quake, 0, quakes, i * 4, 4);
        }
        start(at(-33.87, 151.2), quakes);
        // 25 markers are expected: one cluster for the equator group, twelve single markers inside
        // the Australian view, eleven more singles, and the custom location.
        awaitMarkers(1 + 12 + 11 + 1); // and the custom location's marker
        int clusters = 0;
        for (Marker marker : map.markers) {
            clusters += marker.getTitle() == null ? 1 : 0;
        }
        assertEquals(1, clusters);
        // q0 belongs to the merged group, so it has no marker of its own.
        assertNull(marker("Region q0 ("));
    }

    @Test
    public void cameraZoomsToTheNearestQuakeOnce() throws Exception {
        start(at(40, -100), "near", 4.0, 35, -95, "far", 4.0, -30, 30);
        await(() -> {
            LatLng target = map.getCameraPosition().target;
            // The target must end between the custom location at 40, -100 and near at 35, -95, and
            // not toward far.
            return target.latitude > 35 && target.latitude < 40 && target.longitude > -100 && target.longitude < -95;
        });

        // A later refresh leaves the camera where the user moved it.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(1, 2), 3));
        // Resetting lastRefreshTime lets the wait below detect the new refresh.
        fragment.lastRefreshTime = 0;
        fragment.loadEarthquakes();
        await(() -> fragment.lastRefreshTime > 0 && !fragment.updatingMarkers);
        // A latitude that is still 1 shows the refresh left the camera where it was moved.
        assertEquals(1, map.getCameraPosition().target.latitude, 0);
    }

    @Test
    public void infoWindowClickOpensItsQuake() throws Exception {
        start(null, "a", 4.0, 10, 10, "b", 4.0, -20, 40);
        awaitMarkers(2);
        // The map's info-window listener is called directly with b's marker, as a tap would do.
        map.onInfoWindowClickListener.onInfoWindowClick(marker("Region b ("));
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(EarthquakeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("b", ((Quake) intent.getSerializableExtra("com.example.myearthquakealerts.controllers.earthquake")).id);
    }
}
