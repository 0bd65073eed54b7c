package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evlalor.myearthquakealerts.R;
import com.evlalor.myearthquakealerts.controllers.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import backend.QuakeBackend;

/** The search page, reached from MainActivity's menu, against the stand-in's quake file (April 2024). */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    QuakeBackend backend;
    ActivityController<MainActivity> controller;
    SearchFragment page;
    TimeZone zone;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        ScreenRun.consentGiven(RuntimeEnvironment.getApplication());
        backend = ScreenRun.serve(new File("stubs/backend/quakes.json"), false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecentFragment recent = (RecentFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        ScreenRun.idleUntil(() -> recent.lastRefreshTime > 0);
        shadowOf(controller.get()).clickMenuItem(R.id.action_search);
        ScreenRun.idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchFragment);
        page = (SearchFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        if (backend != null) {
            backend.stop();
        }
        TimeZone.setDefault(zone);
    }

    void pickDate(int field, int day) throws Exception {
        choose(field, day);
        ScreenRun.idleUntil(() -> page.progressBar.getVisibility() != View.VISIBLE);
    }

    void choose(int field, int day) {
        page.rootView.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2024, 3, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    void select(int region, int magnitude) throws Exception {
        page.regionSpinner.setSelection(region);
        page.magnitudeSpinner.setSelection(magnitude);
        ScreenRun.idleUntil(() -> page.regionCode.equals(String.valueOf(region)) && page.magnitudeIndex == magnitude);
    }

    @Test
    public void searchListsTheQuakesInRangeSortedAndATapOpensOne() throws Exception {
        assertEquals("Search", controller.get().getSupportActionBar().getTitle());
        select(4, 4);
        pickDate(R.id.dateFrom, 4);
        pickDate(R.id.dateTo, 6);
        ScreenRun.idleUntil(() -> page.adapter.getItemCount() > 0);
        // Asia, magnitude 4 and up, April 4 to 6: the server's extra day brings April 3's quake,
        // which the range leaves out.
        assertEquals("us7000m4f6,us7000m2p1", ScreenRun.ids(page.adapter));

        shadowOf(controller.get()).clickMenuItem(R.id.action_sort);
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        sort.getListView().performItemClick(null, 2, 2);
        assertEquals("us7000m2p1,us7000m4f6", ScreenRun.ids(page.adapter));

        ScreenRun.rows(page.searchList);
        page.searchList.getChildAt(0).performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("us7000m2p1", ((Quake) opened.getSerializableExtra("com.example.myearthquakealerts.controllers.earthquake")).id);

        controller.get().onSupportNavigateUp();
        ScreenRun.idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof RecentFragment);
        assertEquals("Recent Earthquakes", controller.get().getSupportActionBar().getTitle());
    }

    @Test
    public void aLongRangeReversedDatesAndAFailedFetchShowTheirStates() throws Exception {
        // All regions, any magnitude: at most 7 days. April 1 to 9 is 8 days, whatever the time
        // of day of each pick.
        pickDate(R.id.dateTo, 9);
        pickDate(R.id.dateFrom, 1);
        assertEquals(View.VISIBLE, page.invalidParamsLayout.getVisibility());

        pickDate(R.id.dateTo, 20);
        pickDate(R.id.dateFrom, 1);
        assertEquals(View.VISIBLE, page.invalidParamsLayout.getVisibility());

        pickDate(R.id.dateFrom, 25);
        assertEquals(View.GONE, page.invalidParamsLayout.getVisibility());
        assertEquals(View.VISIBLE, page.invalidDatesLayout.getVisibility());

        backend.stop();
        backend = null;
        pickDate(R.id.dateFrom, 18);
        ScreenRun.idleUntil(() -> page.noInternetLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.noInternetLayout.getVisibility());
        assertEquals(0, page.adapter.getItemCount());
    }

    @Test
    public void anEarlierFetchThatEndsLaterLeavesTheNewerState() throws Exception {
        select(4, 4);
        pickDate(R.id.dateFrom, 4);
        pickDate(R.id.dateTo, 6);
        // The primary host holds each request until released, then fails, so the app falls back
        // to the stand-in.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer gate = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gate.createContext("/", exchange -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        gate.start();
        System.setProperty("earthquakes.primaryUrl", "http://127.0.0.1:" + gate.getAddress().getPort() + "/");
        try {
            select(4, 1);
            // Asia, magnitude 1 and up: at most 14 days, so April 4 to 30 is refused while the
            // magnitude 1 fetch still waits.
            choose(R.id.dateTo, 30);
            ScreenRun.idleUntil(() -> page.invalidParamsLayout.getVisibility() == View.VISIBLE);
            release.countDown();
            ScreenRun.idleUntil(() -> page.progressBar.getVisibility() != View.VISIBLE);
            assertEquals(View.VISIBLE, page.invalidParamsLayout.getVisibility());
            assertEquals(0, page.adapter.getItemCount());
        } finally {
            gate.stop(0);
        }
    }
}
