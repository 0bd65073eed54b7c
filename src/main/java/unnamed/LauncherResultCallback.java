package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.evlalor.myearthquakealerts.controllers.MainActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The answer to a permission request of LocationPermissionManager.requestPermissions: marks the
 * request as answered, frees the launcher and its activity, and hands the grants on.
 */
public final class LauncherResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final boolean[] launched;
    public final MainActivity activity;
    public final AtomicReference<ActivityResultLauncher<String[]>> launcherRef;
    public final LocationPermissionManager.PermissionResultCallback callback;

    public LauncherResultCallback(boolean[] launched, MainActivity activity,
                                  AtomicReference<ActivityResultLauncher<String[]>> launcherRef,
                                  LocationPermissionManager.PermissionResultCallback callback) {
        this.launched = launched;
        this.activity = activity;
        this.launcherRef = launcherRef;
        this.callback = callback;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        launched[0] = true;
        // A result handed over during register comes before the launcher is stored; the caller
        // then unregisters it.
        ActivityResultLauncher<String[]> launcher = launcherRef.get();
        if (launcher != null) {
            if (LocationPermissionManager.activityRef != null && LocationPermissionManager.activityRef.get() == activity)
                LocationPermissionManager.activityRef = null;
            try {
                launcher.unregister();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (callback != null)
            callback.onPermissionResult(result);
    }
}
