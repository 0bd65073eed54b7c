/*
 * Starts MainActivity against a local back-end and checks the RecentFragment placed in the
 * container. The tests cover the rows shown for stored filters and sort orders, the no-results
 * view, and opening a quake from a row tap or a tappedEarthquake extra. They also cover returning
 * from search. start builds the activity and waits for the first load. The assertions read the
 * adapter's ids, the laid-out rows and the activity's started intents.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.evlalor.myearthquakealerts.R;
import com.evlalor.myearthquakealerts.controllers.EarthquakeActivity;
import com.evlalor.myearthquakealerts.controllers.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.QuakeBackend;

/**
 * The start: MainActivity shows the recent quakes of the back-end stand-in. The first test is the
 * README's run: it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentFragmentTest {
    Context context;
    QuakeBackend backend;
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ScreenRun.consentGiven(context);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (backend != null) {
            backend.stop();
        }
    }

    RecentFragment start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        RecentFragment page = (RecentFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // A lastRefreshTime above zero shows that the first load has finished.
        ScreenRun.idleUntil(() -> page.lastRefreshTime > 0);
        return page;
    }

    @Test
    public void startShowsTheRecentQuakesOfTheBackEnd() throws Exception {
        backend = ScreenRun.serve(new File("stubs/backend/quakes.json"), true);
        // 168 hours is one week.
        PreferencesHelper.getPreferences(context).edit().putString("recent_hours", "168").commit();
        RecentFragment page = start(null);

        System.out.println(controller.get().getSupportActionBar().getTitle());
        for (String row : ScreenRun.rows(page.recyclerView)) {
            System.out.println(row);
        }
        // The last week; default settings otherwise: all regions, any magnitude, newest first.
        List<Map<String, Object>> expected = new ArrayList<>();
        // The expected list is built from the served data with the same rule: quakes no older than
        // 168 hours, newest first.
        for (Map<String, Object> q : backend.quakes) {
            if (System.currentTimeMillis() - ((Number) q.get("time")).longValue() <= 168 * ScreenRun.HOUR) {
                expected.add(q);
            }
        }
        expected.sort(Comparator.comparingLong((Map<String, Object> q) -> ((Number) q.get("time")).longValue()).reversed());
        StringBuilder ids = new StringBuilder();
        for (Map<String, Object> q : expected) {
            ids.append(ids.length() > 0 ? "," : "").append(q.get("id"));
        }
        // A non-empty expectation keeps the id comparison from passing on two empty lists.
        assertFalse(expected.isEmpty());
        assertEquals(ids.toString(), ScreenRun.ids(page.adapter));
        assertEquals(expected.size(), ScreenRun.rows(page.recyclerView).size());
    }

    @Test
    public void listKeepsTheStoredFilterAndOrderAndATapOpensTheQuake() throws Exception {
        backend = ScreenRun.serve(ScreenRun.data("a", 1, 4.5, "4", "JP", "", "b", 2, 5.5, "4", "JP", "",
                "c", 3, 3.0, "4", "JP", "", "d", 1, 6.0, "1", "US", "CA", "e", 30, 6.5, "4", "JP", ""), false);
        PreferencesHelper.getPreferences(context).edit().putString("minimum_magnitude", "4.0")
                .putString("recent_region", "4").putString("recent_hours", "24").putString("sort_order", "2").commit();
        RecentFragment page = start(null);

        // c is below 4.0, d is in region 1 and e is left out as well, so only a and b remain. Sort
        // order 2 puts b, at 5.5, before a, at 4.5.
        assertEquals("b,a", ScreenRun.ids(page.adapter));
        assertEquals(View.GONE, page.noResultsView.getVisibility());

        // rows is called here for its effect on the list before the first child is clicked.
        ScreenRun.rows(page.recyclerView);
        page.recyclerView.getChildAt(0).performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(EarthquakeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("b", ((Quake) opened.getSerializableExtra("com.example.myearthquakealerts.controllers.earthquake")).id);
        EarthquakeActivity detail = Robolectric.buildActivity(EarthquakeActivity.class, opened).setup().get();
        assertEquals("Quake b", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // The magnitude is shown with two decimals.
        assertEquals("5.50", ((TextView) detail.findViewById(R.id.magnitude)).getText().toString());
    }

    @Test
    public void aFilterThatLeavesNoneShowsNoResults() throws Exception {
        backend = ScreenRun.serve(ScreenRun.data("a", 1, 4.5, "4", "JP", "", "d", 1, 6.0, "1", "US", "CA"), false);
        // A 7.0 minimum excludes both quakes, at 4.5 and 6.0.
        PreferencesHelper.getPreferences(context).edit().putString("minimum_magnitude", "7.0").commit();
        RecentFragment page = start(null);

        assertEquals("", ScreenRun.ids(page.adapter));
        assertEquals(View.VISIBLE, page.noResultsView.getVisibility());
    }

    @Test
    public void aStateKeepsItsOwnQuakesAndAPushAlertOpensItsQuake() throws Exception {
        backend = ScreenRun.serve(ScreenRun.data("a", 1, 4.5, "1", "US", "NV", "d", 2, 3.0, "1", "US", "CA",
                "f", 3, 2.0, "1", "MX", ""), false);
        PreferencesHelper.getPreferences(context).edit().putString("recent_region", "US-CA").commit();
        RecentFragment page = start(new Intent(context, MainActivity.class).putExtra("tappedEarthquake", "f"));

        // US-CA keeps only d, because a is in NV and f is in MX.
        assertEquals("d", ScreenRun.ids(page.adapter));
        // The extra opens f even though the list filters it out, and the stored id is then cleared
        // to an empty string.
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("f", ((Quake) opened.getSerializableExtra("com.example.myearthquakealerts.controllers.earthquake")).id);
        assertEquals("", controller.get().tappedEarthquakeId);
    }

    @Test
    public void anAlertsQuakeDoesNotOpenAgainWhenMainActivityIsRecreated() throws Exception {
        backend = ScreenRun.serve(ScreenRun.data("f", 3, 2.0, "1", "MX", ""), false);
        start(new Intent(context, MainActivity.class).putExtra("tappedEarthquake", "f"));
        // Forgetting the activities started so far means the null check below sees only what the
        // recreated activity starts.
        shadowOf(controller.get()).clearNextStartedActivities();

        controller.recreate();
        RecentFragment page = (RecentFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        ScreenRun.idleUntil(() -> page.lastRefreshTime > 0);
        // After recreation f is listed, but its detail does not open a second time.
        assertEquals("f", ScreenRun.ids(page.adapter));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void backFromSearchShowsTheRecentRowsAndMarkersAtOnce() throws Exception {
        backend = ScreenRun.serve(ScreenRun.data("a", 1, 4.5, "4", "JP", "", "d", 2, 6.0, "1", "US", "CA"), false);
        start(null);
        // The provider count before search is the baseline for the check at the end.
        int providers = menuProviders(controller.get());
        shadowOf(controller.get()).clickMenuItem(R.id.action_search);
        ScreenRun.idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchFragment);

        controller.get().getOnBackPressedDispatcher().onBackPressed();
        ScreenRun.idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof RecentFragment);
        RecentFragment page = (RecentFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits until the map holds both markers again.
        ScreenRun.idleUntil(() -> page.mapView.map.markers.size() == 2);
        assertEquals("a,d", ScreenRun.ids(page.adapter));
        assertEquals(2, page.mapView.map.markers.size());
        // Each page's menu goes with its view: none is left behind.
        assertEquals(providers, menuProviders(controller.get()));
    }

    /** The menu providers the activity holds (androidx keeps them in a private list). */
    static int menuProviders(ComponentActivity activity) throws Exception {
        // Reads the private mMenuHostHelper field, then its mMenuProviders collection, through
        // reflection. A missing field name makes getDeclaredField throw NoSuchFieldException.
        Field host = ComponentActivity.class.getDeclaredField("mMenuHostHelper");
        host.setAccessible(true);
        Object helper = host.get(activity);
        Field list = helper.getClass().getDeclaredField("mMenuProviders");
        list.setAccessible(true);
        return ((Collection<?>) list.get(helper)).size();
    }
}
