/*
 * Coordinates location permission requests and one-off location fetches for the main activity.
 * checkLocationPermission is the entry point: without consent it does nothing. When
 * PermissionUtil.available is false, it may first show a rate-limited dialog about precise
 * accuracy; otherwise it calls requestLocationPermissions, which builds a permission list that
 * depends on the SDK level and hands it to requestPermissions. requestPermissions registers a
 * launcher with the activity's result registry and keeps the requesting activity in the static
 * activityRef, so a live activity is not registered twice. When PermissionUtil.available is true
 * and a location permission is held, the current location is fetched and given to
 * LocationSuccessListener.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.evlalor.myearthquakealerts.R;
import com.evlalor.myearthquakealerts.controllers.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class LocationPermissionManager {

    public final ArrayList<LocationUpdateCallback> listeners = new ArrayList<>();
    /**
     * Static, so AdManager's tryScheduleNotifications runs at most once while this class stays
     * loaded: the first time checkLocationPermission finds either location permission granted.
     */
    public static boolean fusedClientInitialized = false;
    public interface PermissionResultCallback {
        void onPermissionResult(Map<String, Boolean> permissions);
    }
    public interface LocationUpdateCallback {
        void onLocationChanged(Location loc);
    }

    public Location lastLocation = null;

    public LocationPermissionManager() {}
    public static LocationPermissionManager instance = null;
    /**
     * Lazily creates the shared instance. The method is synchronized so concurrent first calls get
     * the same object; the public constructor still allows separate instances.
     */
    public static synchronized LocationPermissionManager getInstance() {
        if (instance == null)
            instance = new LocationPermissionManager();

        return instance;
    }

    /**
     * Weak, so tracking the last requesting activity does not keep it from being collected; null
     * means no request is tracked.
     */
    public static WeakReference<Activity> activityRef = null;

    /**
     * Returns early when this same activity is already tracked and still alive. If the tracked
     * activity is a different instance of the same class that was destroyed while changing
     * configurations, it counts as reused: the new activity is tracked, but nothing is launched.
     * Any other tracked reference, including a finishing or destroyed copy of this activity, is
     * cleared and a fresh request follows.
     */
    public static void requestPermissions(final MainActivity activity, ArrayList<String> permissions,
                                   final PermissionResultCallback callback) {

        boolean reusedActivity = false;
        if (activityRef != null) {
            Activity currentActivity = activityRef.get();
            if (currentActivity == activity) {
                // A request is already registered for this activity while it is still alive.
                if (!activity.isFinishing() && !activity.isDestroyed())
                    return;
            }
            else if (currentActivity != null && currentActivity.getClass() == activity.getClass()) {
                if (currentActivity.isDestroyed()) {
                    if (currentActivity.isChangingConfigurations())
                        reusedActivity = true;
                }
            }
            if (!reusedActivity) {
                // The stored reference is stale, so drop it.
                activityRef = null;
            }
        }

        try {
            final ActivityResultRegistry registry = activity.getActivityResultRegistry();
            // The launcher sits in an AtomicReference and the flag in a one-element array, so
            // LauncherResultCallback, built before register returns, holds both and can see or
            // change them later.
            final AtomicReference<ActivityResultLauncher<String[]>> launcherRef = new AtomicReference<>();
            final boolean[] launched = {false};
            launcherRef.set(registry.register("com.example.myearthquakealerts.GPSManager.permissions",
                new ActivityResultContracts.RequestMultiplePermissions(),
                new LauncherResultCallback(launched, activity, launcherRef, callback)));

            // If the flag is already true right after registering, tracking is cleared, the
            // launcher is unregistered and nothing is launched.
            if (launched[0]) {
                activityRef = null;
                try {
                    launcherRef.get().unregister();
                }
                catch (final Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Tracking is set before launching, so a second call for the same live activity
            // returns at the top.
            activityRef = new WeakReference<>(activity);
            if (reusedActivity)
                return;
            try {
                launcherRef.get().launch(permissions.toArray(new String[0]));
            } catch (final Exception e) {
                e.printStackTrace();
                // A failed launch untracks the activity only if it is still the tracked one, then
                // unregisters the launcher.
                if (activityRef != null && activityRef.get() == activity)
                    activityRef = null;
                try {
                    launcherRef.get().unregister();
                } catch (final Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every exception below is caught and printed, so callers never see a failure, only a missing
     * dialog, request or location.
     */
    public final void checkLocationPermission(final MainActivity activity) {
        if (!PermissionUtil.isConsentGiven(activity))
            return;
        if (!PermissionUtil.available) {
            try {
                boolean shouldAskAccuracy = false;
                // The accuracy dialog is considered only when coarse is granted, fine is denied,
                // no custom location is saved and the device runs R or later.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                    // If we have a custom location then don't bother.
                    CustomLocation customLocation = LocationCache.loadCustomLocation(activity);
                    if (customLocation == null) {
                        SharedPreferences storage = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // Both values default to 0, so on the first run the elapsed time is
                            // huge and the first ask fires at once.
                            long lastShown = storage.getLong("locationAccuracyPermissionLastShown", 0);
                            int numberOfTimes = storage.getInt("locationAccuracyPermissionLastShownNumberOfAsks", 0);
                            int daysToUse;
                            // Backoff by earlier asks: 0 or 1 waits 2 days, 2 or 3 waits 5 days,
                            // and 4 or more never asks. With 2 asks and the last one 3 days ago,
                            // 259200 s is not above 432000 s, so no dialog is shown.
                            if (numberOfTimes >= 4) {
                                // Don't bother asking.
                                daysToUse = -1;
                            } else if (numberOfTimes >= 2) {
                                // Ask every 5 days.
                                daysToUse = 5;
                            } else {
                                // Otherwise ask every 2 days.
                                daysToUse = 2;
                            }
                            // Milliseconds are turned into seconds to match 86400 per day.
                            long timeDifference = (System.currentTimeMillis() - lastShown) / 1000;
                            // The daysToUse > -1 test is needed because with -1 the threshold is
                            // negative and any elapsed time would pass the first test.
                            if (timeDifference > 86400 * daysToUse && daysToUse > -1) {
                                SharedPreferences.Editor editor = storage.edit();
                                // The time and count are saved before the dialog shows, so the ask
                                // counts even if the user never taps OK.
                                editor.putLong("locationAccuracyPermissionLastShown", System.currentTimeMillis());
                                editor.putInt("locationAccuracyPermissionLastShownNumberOfAsks", numberOfTimes + 1);
                                editor.apply();
                                shouldAskAccuracy = true;
                            }
                        }
                    }
                }
                // The dialog cannot be cancelled. Its dismiss listener receives this manager and
                // the activity, and this method returns without making a permission request.
                if (shouldAskAccuracy) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getString(R.string.location_permission));
                    String message = activity.getString(R.string.accuracy_permission_needed_text);
                    // The message, the cancelable flag and the listener are set on the builder.
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.ok, new OkButtonListener());
                    builder.setOnDismissListener(new DismissListener(this, activity));
                    builder.create().show();
                    return;
                }
                // With no dialog, the flow goes straight to a first, non-repeat permission
                // request.
                requestLocationPermissions(activity, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On this path no location is fetched, whatever permissions are held.
            return;
        }
        // From here PermissionUtil.available is true: a location is fetched if either permission
        // is granted, and nothing happens otherwise.
        final boolean hasFine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        final boolean hasCoarse = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (hasFine || hasCoarse) {
            if (!fusedClientInitialized) {
                AdManager.getInstance(activity).tryScheduleNotifications(activity);
                fusedClientInitialized = true;
            }
            try {
                FusedLocationProviderClient fusedClient = LocationServices.getFusedLocationProviderClient(activity);
                // 102: balanced power accuracy
                Task<Location> task = fusedClient.getCurrentLocation(102, new CancellationTokenSource().getToken());
                // Tying the listener to the activity means it is removed when the activity stops,
                // so late results are not delivered to a stopped screen.
                task.addOnSuccessListener(activity, new LocationSuccessListener(this));
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the list by SDK level. S and later always ask for coarse, and add fine when this is a
     * repeat request or neither permission is granted. R asks for fine and coarse. Q asks for
     * fine, plus background unless the stored HasAsked flag is true. Older levels ask for fine
     * only.
     */
    public final void requestLocationPermissions(MainActivity activity, boolean isRepeatRequest) {
        try {
            final ArrayList<String> permissions = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                if (isRepeatRequest || (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED &&
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED)) {
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                SharedPreferences storage = activity.getSharedPreferences("BackgroundPermission", Context.MODE_PRIVATE);
                boolean hasAsked = storage.getBoolean("HasAsked", false);
                if (!hasAsked)
                    permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            } else {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            try {
                final boolean hasFine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                final boolean hasCoarse = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                // If either permission is missing and a custom location is saved, the method
                // returns without asking. If this check throws, the error is printed and the
                // request goes ahead.
                if (!hasFine || !hasCoarse) {
                    // With a custom location set, no permission request is made.
                    CustomLocation customLocation = LocationCache.loadCustomLocation(activity);
                    if (customLocation != null)
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // On TIRAMISU and later, the notification permission is added to the same request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                permissions.add(Manifest.permission.POST_NOTIFICATIONS);

            // PermissionResultHandler receives this manager and the activity to handle the
            // outcome.
            requestPermissions(activity, permissions, new PermissionResultHandler(this, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
