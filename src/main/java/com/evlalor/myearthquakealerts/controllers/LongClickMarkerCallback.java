package com.evlalor.myearthquakealerts.controllers;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evlalor.myearthquakealerts.R;

import unnamed.AddressLookup;
import unnamed.CustomLocation;

/**
 * LongClickMarkerCallback is created to handle the Google map marker when user long press
 */
public final class LongClickMarkerCallback implements OnMapReadyCallback {

    public final @NonNull MapLongClickListener listener;
    // activity used for the address lookup
    public final @NonNull ChangeLocationActivity activity;

    // marker position to show
    public final @NonNull LatLng position;

    public LongClickMarkerCallback(@NonNull final MapLongClickListener listener, @NonNull final LatLng position, @NonNull final ChangeLocationActivity activity) {
        this.position = position;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The marker starts with the loading title. customLocation is given coordinates but no name,
     * which is the state Done treats as still waiting. The reverse lookup then runs on a new
     * thread.
     */
    @Override
    public void onMapReady(@NonNull final GoogleMap googleMap) {
        MapSetupCallback setup = listener.setup;
        ChangeLocationActivity owner = setup.owner;

        // add the new marker
        owner.marker = googleMap.addMarker(new MarkerOptions().title(owner.getString(R.string.loading))
                .position(position)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.home)));

        owner.customLocation = new CustomLocation();
        owner.customLocation.latitude = position.latitude;
        owner.customLocation.longitude = position.longitude;

        // look up the name of the location in the background
        AddressLookup lookup = new AddressLookup(activity);

        Thread t  = new Thread(new ReverseGeocodeRunnable(this, lookup, position));
        t.start();
    }
}
