package com.evlalor.myearthquakealerts.controllers;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * MapLongClickListener manages the long press on the map
 */
public final class MapLongClickListener implements GoogleMap.OnMapLongClickListener {
    // reference to where this class was created
    public final @NonNull MapSetupCallback setup;

    // activity used for the address lookup
    public final @NonNull ChangeLocationActivity activity;

    public MapLongClickListener(@NonNull MapSetupCallback setup, @NonNull ChangeLocationActivity activity) {
        this.activity = activity;
        this.setup = setup;
    }

    /**
     * The old marker is removed at once. The replacement is added in the map-ready callback, which
     * runs on the main thread.
     */
    @Override
    public void onMapLongClick(@NonNull final LatLng point) {
        ChangeLocationActivity owner = setup.owner;

        // remove any existing marker
        if(owner.marker != null) {
            owner.marker.remove();
        }

        // add our new customLocation to map
        owner.mapView.getMapAsync(new LongClickMarkerCallback(this, point, activity));
    }
}
