package unnamed;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * A current location has been fetched: the manager keeps it and tells its listeners. No fix
 * (null, e.g. location off) changes nothing.
 */
public final class LocationSuccessListener implements OnSuccessListener<Location> {
    public final LocationPermissionManager manager;

    public LocationSuccessListener(LocationPermissionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Location location) {
        if (location == null)
            return;
        manager.lastLocation = location;
        for (LocationPermissionManager.LocationUpdateCallback listener : new java.util.ArrayList<>(manager.listeners))
            listener.onLocationChanged(location);
    }
}
