/*
 * Robolectric tests of the change location screen, run against an in-memory shadow Geocoder that
 * answers from a small place list. Each test starts the activity, then drives a map long press, a
 * place pick or Done through the listeners it registers. It idles the main looper, or waits until
 * the lookups answer, before checking the marker, the search text and the CustomLocation saved
 * through LocationCache. The place list and its error flag are static and shared by every test, so
 * setUp rebuilds them. tearDown stops any served back end and clears the interstitial flag and the
 * URL properties.
 */
package com.evlalor.myearthquakealerts.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.evlalor.myearthquakealerts.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.seatgeek.placesautocomplete.model.Place;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import backend.QuakeBackend;
import unnamed.AdManager;
import unnamed.CustomLocation;
import unnamed.EarthquakeService;
import unnamed.LocationCache;
import unnamed.Quake;
import unnamed.ScreenRun;

/** Change location: stored location, long press, place pick, Done, and the distances after it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChangeLocationActivityTest.PlacesGeocoder.class)
public class ChangeLocationActivityTest {

    /** A Geocoder over a few known places: by name the places whose name starts with their locality, by point the nearest. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Static and shared by every test, so setUp clears it first; its order decides ties in
         * getFromLocation.
         */
        static final List<Address> places = new ArrayList<>();
        /**
         * When set, every lookup reports this message through onError instead of giving places.
         */
        static String error;

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            List<Address> found = new ArrayList<>();
            for (Address a : places) {
                // A prefix test, so "Tokyo, Japan" matches the place with locality "Tokyo" and
                // "Atlantis" matches none; at most max places are returned.
                if (name.startsWith(a.getLocality()) && found.size() < max) {
                    found.add(a);
                }
            }
            answer(listener, found);
        }

        @Implementation
        protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
            Address nearest = null;
            for (Address a : places) {
                // The nearest place by flat distance in degrees. For example, (-41.3, 174.8) is
                // hypot(0.01, 0.02), about 0.022, from Wellington, far closer than Tokyo. The
                // strict less-than keeps the earlier place on a tie.
                if (nearest == null || Math.hypot(a.getLatitude() - lat, a.getLongitude() - lng)
                        < Math.hypot(nearest.getLatitude() - lat, nearest.getLongitude() - lng)) {
                    nearest = a;
                }
            }
            List<Address> found = new ArrayList<>();
            // With no places known, the listener gets an empty list, not null.
            if (nearest != null) {
                found.add(nearest);
            }
            answer(listener, found);
        }

        /**
         * Answers at once, on the thread that made the lookup.
         */
        static void answer(Geocoder.GeocodeListener listener, List<Address> found) {
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onGeocode(found);
            }
        }

        /**
         * admin may be null, as for Tokyo, which is how the country fallback of the name gets
         * tested.
         */
        static void add(String locality, String admin, String country, double lat, double lng) {
            Address a = new Address(Locale.US);
            a.setLocality(locality);
            a.setAdminArea(admin);
            a.setCountryName(country);
            a.setLatitude(lat);
            a.setLongitude(lng);
            places.add(a);
        }
    }

    /**
     * Only the tests that serve quakes set this, hence the null check in tearDown.
     */
    QuakeBackend backend;

    @Before
    public void setUp() {
        PlacesGeocoder.places.clear();
        PlacesGeocoder.error = null;
        PlacesGeocoder.add("Wellington", "Wellington", "New Zealand", -41.29, 174.78);
        PlacesGeocoder.add("Tokyo", null, "Japan", 35.68, 139.69);
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
        // These are process-wide, so each is reset to keep one test's ad or URLs from reaching the
        // next.
        Appodeal.setLoaded(Appodeal.INTERSTITIAL, false);
        System.clearProperty("earthquakes.primaryUrl");
        System.clearProperty("earthquakes.backupUrl");
    }

    static ChangeLocationActivity start() {
        ChangeLocationActivity activity = Robolectric.buildActivity(ChangeLocationActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the lookups on their own threads have answered. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. Each round idles the looper so that
        // answers posted back to the main thread can run; if the condition still fails, the assert
        // ends the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static GoogleMap map(ChangeLocationActivity activity) {
        return activity.mapView.map;
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void done(ChangeLocationActivity activity) {
        // The idle lets the work that Done posts run before the test checks the result.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        idle();
    }

    static void storeWellington() {
        CustomLocation stored = new CustomLocation();
        // The name is locality plus admin area, the same form a long press near Wellington
        // produces.
        stored.name = "Wellington, Wellington";
        stored.latitude = -41.29;
        stored.longitude = 174.78;
        LocationCache.saveCustomLocation(RuntimeEnvironment.getApplication(), stored);
    }

    @Test
    public void startShowsTheStoredLocation() throws Exception {
        storeWellington();
        ScreenRun.consentGiven(RuntimeEnvironment.getApplication());
        backend = ScreenRun.serve(new File("stubs/backend/quakes.json"), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The screen is started with the intent MainActivity sends from its menu, so it opens as
        // it would in the app.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_change_location));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChangeLocationActivity activity = Robolectric.buildActivity(ChangeLocationActivity.class, intent).setup().get();
        idle();

        // The stored location fills the search field and titles the map's first marker.
        assertEquals("Wellington, Wellington", activity.locationSearch.getText().toString());
        Marker marker = map(activity).markers.get(0);
        assertEquals("Wellington, Wellington", marker.getTitle());
        assertEquals(-41.29, marker.getPosition().latitude, 1e-4);
    }

    @Test
    public void longPressNamesTheMarkerAndDoneSavesItForTheDistances() throws Exception {
        ChangeLocationActivity activity = start();

        // The point is near Wellington, so the reverse lookup names it after that place.
        map(activity).onMapLongClickListener.onMapLongClick(new LatLng(-41.3, 174.8));
        await(() -> activity.customLocation != null && activity.customLocation.name != null);

        assertEquals(1, map(activity).markers.size());
        assertEquals("Wellington, Wellington", activity.marker.getTitle());
        done(activity);
        assertTrue(activity.isFinishing());
        CustomLocation saved = LocationCache.loadCustomLocation(activity);
        assertEquals("Wellington, Wellington", saved.name);
        // The saved point is the pressed one (174.8), not the looked-up place's 174.78.
        assertEquals(174.8, saved.longitude, 1e-4);

        // a quake of the back end is measured from the saved place
        backend = ScreenRun.serve(ScreenRun.data("q", 1, 5.1, "3", "JP", ""), false);
        // The served quake lies at latitude 1, longitude 2. Its distance must match the one
        // measured from the saved place to within one metre.
        ArrayList<Quake> quakes = EarthquakeService.fetchRecentEarthquakes(activity, false);
        float[] meters = new float[1];
        Location.distanceBetween(saved.latitude, saved.longitude, 1, 2, meters);
        assertEquals(meters[0], quakes.get(0).distance, 1);
    }

    @Test
    public void doneWhileTheNameIsUnknownShowsPleaseWait() {
        // With every lookup failing, the pressed point never gets a name and the marker keeps the
        // loading title.
        PlacesGeocoder.error = "no network";
        ChangeLocationActivity activity = start();

        map(activity).onMapLongClickListener.onMapLongClick(new LatLng(-41.3, 174.8));
        idle();
        assertEquals(activity.getString(R.string.loading), activity.marker.getTitle());
        done(activity);

        // Done waits for a name: it shows the locating message, keeps the screen open and saves
        // nothing.
        assertEquals(activity.getString(R.string.attempting_to_locate_location), message(ShadowDialog.getLatestDialog()));
        assertFalse(activity.isFinishing());
        assertNull(LocationCache.loadCustomLocation(activity));
    }

    @Test
    public void pickedPlaceMovesTheMarker() throws Exception {
        storeWellington();
        ChangeLocationActivity activity = start();

        // A picked name is looked up by prefix. The single marker and the camera then both move to
        // Tokyo's coordinates.
        activity.locationSearch.placeSelectedListener.onPlaceSelected(new Place("Tokyo, Japan"));
        await(() -> "Tokyo, Japan".equals(activity.marker.getTitle()));

        assertEquals(1, map(activity).markers.size());
        assertEquals(139.69, activity.marker.getPosition().longitude, 1e-4);
        assertEquals(139.69, map(activity).cameraPosition.target.longitude, 1e-4);
    }

    @Test
    public void doneWithAnInterstitialSavesOnceItCloses() throws Exception {
        // The ad manager is made anew here so that it sees the interstitial marked as loaded.
        AdManager.instance = null;
        Appodeal.setLoaded(Appodeal.INTERSTITIAL, true);
        ChangeLocationActivity activity = start();
        activity.locationSearch.placeSelectedListener.onPlaceSelected(new Place("Tokyo, Japan"));
        await(() -> activity.marker != null);

        done(activity);
        // While the interstitial is up, a progress bar shows and nothing is saved yet. Once 1.5 s
        // has passed on the looper, the location is saved and the screen finishes.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertNull(LocationCache.loadCustomLocation(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertTrue(activity.isFinishing());
        assertEquals("Tokyo, Japan", LocationCache.loadCustomLocation(activity).name);
    }

    @Test
    public void placeWithoutLookupResultShowsTheError() throws Exception {
        ChangeLocationActivity activity = start();

        // No place starts with "Atlantis", so the lookup returns an empty list. The error dialog
        // shows and no location is chosen.
        activity.locationSearch.placeSelectedListener.onPlaceSelected(new Place("Atlantis"));
        await(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals(activity.getString(R.string.unable_to_download_location), message(ShadowDialog.getLatestDialog()));
        assertNull(activity.customLocation);
    }

    @Test
    public void longPressNameFallsBackToTheCountry() throws Exception {
        ChangeLocationActivity activity = start();

        // The nearest place is Tokyo, which has no admin area, so the country takes its place in
        // the name.
        map(activity).onMapLongClickListener.onMapLongClick(new LatLng(35.7, 139.7));
        await(() -> activity.customLocation != null && activity.customLocation.name != null);

        assertEquals("Tokyo, Japan", activity.marker.getTitle());
        assertEquals("Tokyo, Japan", activity.locationSearch.getText().toString());
    }
}
