package unnamed;

import android.Manifest;
import android.content.Context;

import com.evlalor.myearthquakealerts.controllers.MainActivity;

import java.util.Map;

/**
 * The location permission request has been answered: from now on checkLocationPermission
 * fetches the location (when a location permission is granted) instead of asking again.
 */
public final class PermissionResultHandler implements LocationPermissionManager.PermissionResultCallback {
    public final LocationPermissionManager manager;
    public final MainActivity activity;

    public PermissionResultHandler(LocationPermissionManager manager, MainActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(Map<String, Boolean> permissions) {
        PermissionUtil.available = true;
        // Background location is asked for only once (API 29).
        if (permissions != null && permissions.containsKey(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
            activity.getSharedPreferences("BackgroundPermission", Context.MODE_PRIVATE).edit().putBoolean("HasAsked", true).apply();
        manager.checkLocationPermission(activity);
    }
}
