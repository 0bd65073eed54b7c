/*
 * Runs the quake detail activity under Robolectric against a local quake server that serves a
 * fixed JSON file, checking the shown fields, the map marker, the menu actions and the safety
 * prompt. setUp starts the server, points both the primary and backup URL properties at it and
 * widens the recent window, and tearDown stops the server and clears those properties. Each test
 * gets its intent from opening(), which fetches the recent list through EarthquakeService and
 * picks a quake by id. open() then builds the activity and drains the main looper, so work the
 * activity posted has run before any assertion.
 */
package com.evlalor.myearthquakealerts.controllers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.evlalor.myearthquakealerts.R;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import backend.QuakeBackend;
import unnamed.CustomLocation;
import unnamed.EarthquakeService;
import unnamed.LocationCache;
import unnamed.PreferencesHelper;
import unnamed.Quake;

/** The detail screen, its map, shakemap viewer and sharing, opened with a quake from the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EarthquakeActivityTest {
    /**
     * The extra key the Quake travels under; PushAlertsTest reads the same string from the intent
     * MainActivity starts, so the list and the detail screen agree on it.
     */
    static final String EXTRA = "com.example.myearthquakealerts.controllers.earthquake";
    /**
     * A relative path, resolved against the working directory the tests run in.
     */
    static final File DATA = new File("stubs/backend/quakes.json");

    Context context;
    QuakeBackend backend;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // start() returns the backend itself, so the running server is kept for tearDown to stop.
        backend = new QuakeBackend(DATA, 0, true).start();
        // Both URLs name the same server, so a fallback from primary to backup still reads the
        // same fixture.
        System.setProperty("earthquakes.primaryUrl", backend.baseUrl());
        System.setProperty("earthquakes.backupUrl", backend.baseUrl());
        // A 400-hour window is what lets opening() find the fixture's ids in the recent list.
        PreferencesHelper.getPreferences(context).edit().putString("recent_hours", "400").apply();
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("earthquakes.primaryUrl");
        System.clearProperty("earthquakes.backupUrl");
    }

    /**
     * Runs every task queued on the paused main looper, including those queued while running.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves a custom home location; the distance field and the safety prompt are measured from it.
     */
    void liveAt(double latitude, double longitude) {
        CustomLocation home = new CustomLocation();
        home.latitude = latitude;
        home.longitude = longitude;
        LocationCache.saveCustomLocation(context, home);
    }

    /** The recent list's quake of that id, in the intent the list opens it with. */
    Intent opening(String id) {
        // The fetch is synchronous and goes to the local server; an absent id fails the test
        // through the AssertionError below.
        for (Quake quake : EarthquakeService.fetchRecentEarthquakes(context, false)) {
            if (quake.id.equals(id)) {
                return new Intent(context, EarthquakeActivity.class).putExtra(EXTRA, quake);
            }
        }
        throw new AssertionError("no quake " + id);
    }

    EarthquakeActivity open(String id) {
        // setup() takes the activity through create, start and resume, and idle() then lets its
        // posted work run.
        EarthquakeActivity activity = Robolectric.buildActivity(EarthquakeActivity.class, opening(id)).setup().get();
        idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheQuakeWithDistanceAndDepthAndMarker() throws Exception {
        liveAt(51.5, -0.12);
        // The quake is fetched a second time here only so its time can be formatted the same way
        // the screen formats it.
        Quake quake = (Quake) opening("us7000m2k4").getSerializableExtra(EXTRA);
        EarthquakeActivity activity = open("us7000m2k4");

        assertEquals("Taiwan region", text(activity, R.id.title));
        assertTrue(text(activity, R.id.subtitle).startsWith("18km S of Hualien City"));
        assertEquals("7.40", text(activity, R.id.magnitude));
        assertEquals(context.getString(R.string.magnitude_7), text(activity, R.id.magnitudeSubtitle));
        // The format uses the default locale and time zone on both sides, so the comparison holds
        // on any machine.
        assertEquals(new SimpleDateFormat("MMM d yyyy, HH:mm:ss").format(quake.time), text(activity, R.id.value1));
        assertEquals("23.820°N, 121.560°E", text(activity, R.id.value2));
        // The expected distance is recomputed with Location.distanceTo, cut to whole kilometres
        // and formatted with the default NumberFormat, which adds grouping separators. The float
        // literals widen to double, and -0.12f differs from -0.12 by a fraction of a millimetre,
        // which the truncation hides.
        Location home = new Location("");
        home.setLatitude(51.5f);
        home.setLongitude(-0.12f);
        Location at = new Location("");
        at.setLatitude(23.82);
        at.setLongitude(121.56);
        assertEquals(NumberFormat.getInstance().format((int) (home.distanceTo(at) / 1000)) + " km", text(activity, R.id.value3));
        assertEquals("34.8 km", text(activity, R.id.value4));

        Marker marker = ((MapView) activity.findViewById(R.id.map)).map.markers.get(0);
        assertEquals(23.82, marker.getPosition().latitude, 1e-9);
        assertEquals(121.56, marker.getPosition().longitude, 1e-9);
        // London is far from the epicentre, so no safety prompt is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void depthAndDistanceFollowTheStoredUnit() {
        liveAt(51.5, -0.12);
        // With unit "1", the 34.8 km depth shows as 34.8 / 1.609 ≈ 21.6 miles, and the subtitle's
        // 18 km becomes 11 miles.
        PreferencesHelper.getPreferences(context).edit().putString("distance_measurement", "1").apply();
        EarthquakeActivity activity = open("us7000m2k4");

        assertEquals("21.6 miles", text(activity, R.id.value4));
        assertTrue(text(activity, R.id.value3).endsWith(" miles"));
        assertEquals("11 miles S of Hualien City", text(activity, R.id.subtitle));
    }

    @Test
    public void mapItemOpensTheQuakeOnTheFullMap() {
        EarthquakeActivity activity = open("us7000m2k4");
        // The click only records the started intent; nothing is launched until the test builds the
        // activity itself.
        shadowOf(activity).clickMenuItem(R.id.menu_item_map);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewMapActivity.class.getName(), intent.getComponent().getClassName());

        // Building the map activity from the recorded intent checks that the quake travels across
        // in it.
        ViewMapActivity map = Robolectric.buildActivity(ViewMapActivity.class, intent).setup().get();
        idle();
        Marker marker = ((MapView) map.findViewById(R.id.map)).map.markers.get(0);
        assertEquals("Taiwan region", marker.getTitle());
        assertEquals(121.56, marker.getPosition().longitude, 1e-9);
        assertEquals("Taiwan region", map.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void shakeMapItemOnlyWithAUrlAndTheViewerShowsTheDownloadedFile() throws Exception {
        // The fixture quake us7000m2p1 has no shakemap URL, so its menu hides the item.
        Menu menu = ((Toolbar) open("us7000m2p1").findViewById(R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.menu_item_shakemap).isVisible());

        EarthquakeActivity activity = open("us7000m2k4");
        menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.menu_item_shakemap).isVisible());
        shadowOf(activity).clickMenuItem(R.id.menu_item_shakemap);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());

        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        // Polls for up to 500 × 10 ms, about 5 s, until the PDF arrives. The download runs off the
        // main looper, and each idle() lets its main-thread callback fill the document.
        for (int i = 0; i < 500 && viewer.pdfView.document == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // The viewer must hold exactly the bytes the server serves for this quake.
        byte[] file = Files.readAllBytes(new File("stubs/backend/shakemaps/us7000m2k4.pdf").toPath());
        assertArrayEquals(file, viewer.pdfView.document);
        assertEquals(View.INVISIBLE, viewer.progressBar.getVisibility());
    }

    @Test
    public void shareSendsTheMapSnapshotAndTheText() {
        EarthquakeActivity activity = open("us7000m2k4");
        shadowOf(activity).clickMenuItem(R.id.menu_item_share);
        // The snapshot is delivered through the looper, so the chooser exists only after idle().
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The image goes out as a file-provider content URI that points at the PNG written to the
        // cache directory.
        assertEquals(Uri.parse("content://com.example.myearthquakealerts.fileprovider/images/image.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(activity.getCacheDir(), "images/image.png").length() > 0);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Magnitude 7.40 earthquake in Taiwan region at "));
    }

    @Test
    public void safetyPromptAppearsOnceForAStrongNearbyQuake() {
        // Home at 25.03°N lies 1.21° of latitude, about 135 km, north of the epicentre, which is
        // close enough for the prompt.
        liveAt(25.03, 121.56);
        EarthquakeActivity activity = open("us7000m2k4");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I am safe after the magnitude 7.40 earthquake in Taiwan region"));

        // A second open of the same quake adds no dialog: the shown-dialog list still holds only
        // the first prompt.
        open("us7000m2k4");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
