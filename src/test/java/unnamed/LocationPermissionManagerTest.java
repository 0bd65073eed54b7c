/*
 * Drives MainActivity under Robolectric to check how the device location is obtained and used.
 * With permissions granted and a network location at 40, -120, LocationCache stores that location.
 * The recent list sorts and measures distances from it, and the alert registration sent to the
 * back-end carries it. One test reaches the location through onboarding, and another covers an
 * approximate-only grant. Much of this state is static, so tearDown resets it after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import androidx.appcompat.app.AlertDialog;

import com.evlalor.myearthquakealerts.R;
import com.evlalor.myearthquakealerts.controllers.MainActivity;
import com.evlalor.myearthquakealerts.controllers.PermissionConsentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;
import java.util.Map;

import backend.QuakeBackend;

/** The device location: MainActivity asks for the permissions, fetches the fix, and LocationCache keeps it. */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionManagerTest {
    Application app;
    QuakeBackend backend;
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Records consent before each test; the onboarding test later undoes part of it by
        // clearing the onboarding preferences.
        ScreenRun.consentGiven(app);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Waits for any notification update still holding the lock before the back-end is stopped.
        if (EarthquakeService.updateLock != null) {
            EarthquakeService.updateLock.acquire();
            EarthquakeService.updateLock.release();
        }
        if (backend != null) {
            backend.stop();
        }
        System.clearProperty("earthquakes.primaryUrl");
        System.clearProperty("earthquakes.backupUrl");
        // These statics outlive the activity, so they are reset here to keep one test's
        // permission, onboarding and location state out of the next.
        PermissionUtil.available = false;
        PermissionUtil.completed = false;
        PermissionConsentActivity.nextStep = null;
        LocationPermissionManager.activityRef = null;
        LocationCache.instance = null;
    }

    /** Location and notifications granted; LocationManager's network fix is at 40, -120. */
    Location grantLocationWithAFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(40);
        fix.setLongitude(-120);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        return fix;
    }

    @Test
    public void grantedPermissionGivesTheDeviceLocationThatDistancesUse() throws Exception {
        backend = ScreenRun.serve(ScreenRun.data("far", 1, 5.0, "1", "US", "CA", "near", 2, 4.0, "1", "US", "CA"), false);
        // Index 1 is near, which is moved to within 0.1 degree of the device location; far keeps
        // the position the data helper gives it.
        backend.quakes.get(1).put("latitude", 40.1);
        backend.quakes.get(1).put("longitude", -120.1);
        // Sort order 1 must list near before far, which is the order of distance from the device
        // location. push_id lets a registration be sent.
        PreferencesHelper.getPreferences(app).edit().putString("sort_order", "1").putString("push_id", "token").commit();
        Location fix = grantLocationWithAFix();

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ScreenRun.idleUntil(() -> LocationCache.loadLocation(app) != null);
        RecentFragment page = (RecentFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // Keeping the old refresh time and waiting for it to change ensures the list was built
        // after the location was cached.
        long before = page.lastRefreshTime;
        page.loadEarthquakes();
        ScreenRun.idleUntil(() -> page.lastRefreshTime != before);

        assertEquals(40, LocationCache.loadLocation(app).getLatitude(), 0);
        assertEquals(-120, LocationCache.loadLocation(app).getLongitude(), 0);
        assertEquals("near,far", ScreenRun.ids(page.adapter));
        Location at = new Location("");
        at.setLatitude(1);
        at.setLongitude(2);
        // far's distance must match the device location's distance to latitude 1, longitude 2,
        // within one metre.
        assertEquals(fix.distanceTo(at), page.adapter.quakes.get(1).distance, 1);
        // The alert registration now carries the device location.
        ScreenRun.idleUntil(() -> sentWithLocation() != null);
        assertEquals("40.0", sentWithLocation().get("lat"));
    }

    @Test
    public void locationGrantedInTheOnboardingGivesAFixInTheSameRun() throws Exception {
        backend = ScreenRun.serve(ScreenRun.data("q", 1, 5.0, "1", "US", "CA"), false);
        PreferencesHelper.getPreferences(app).edit().putString("push_id", "token").commit();
        // Clearing the onboarding preferences and consentShown makes MainActivity start the
        // onboarding, whose intent is captured next.
        app.getSharedPreferences("OnboardingKey", Context.MODE_PRIVATE).edit().clear().commit();
        RecentFragment.consentShown = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Intent onboarding = shadowOf(controller.get()).getNextStartedActivity();
        // MainActivity is paused and stopped while the onboarding runs in front of it.
        controller.pause().stop();
        // The onboarding's permission step grants location, and its last step records consent.
        grantLocationWithAFix();
        PermissionConsentActivity.nextStep = "finish";
        Robolectric.buildActivity(PermissionConsentActivity.class, onboarding).setup().get().actionButton.performClick();

        // Returning to MainActivity must obtain the location and register with it, without a new
        // launch.
        controller.restart().resume();
        ScreenRun.idleUntil(() -> sentWithLocation() != null);
        assertEquals(40, LocationCache.loadLocation(app).getLatitude(), 0);
        assertEquals("-120.0", sentWithLocation().get("long"));
    }

    Map<String, String> sentWithLocation() {
        // Scans an array copy of the recorded registrations and returns the first one that has a
        // latitude, or null if none does.
        for (Map<String, String> sent : backend.registrations.toArray(new Map[0])) {
            if (sent.containsKey("lat")) {
                return sent;
            }
        }
        return null;
    }

    @Test
    public void approximateOnlyGrantPromptsForPreciseLocationEveryTwoDaysAtMost() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // With only coarse location granted, the latest dialog is the prompt for precise location.
        // Accepting it leads to the permission request checked below.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenRun.idleUntil(() -> !prompt.isShowing());

        String[] asked = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // A second start within two days asks without the prompt.
        LocationPermissionManager.getInstance().checkLocationPermission(controller.get());
        // The ask counter in the apprater preferences stays at 1, so the second check did not
        // count another prompt.
        assertEquals(1, app.getSharedPreferences("apprater", Context.MODE_PRIVATE).getInt("locationAccuracyPermissionLastShownNumberOfAsks", 0));
    }
}
