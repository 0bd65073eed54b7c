package unnamed;

import android.content.DialogInterface;

import com.evlalor.myearthquakealerts.controllers.MainActivity;

/**
 * When the location accuracy prompt closes, asks again for the location permissions, precise
 * location included.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final LocationPermissionManager manager;
    public final MainActivity activity;

    public DismissListener(LocationPermissionManager manager, MainActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        manager.requestLocationPermissions(activity, true);
    }
}
