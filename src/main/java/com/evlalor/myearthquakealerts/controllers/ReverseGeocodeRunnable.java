/*
 * Runs on the background thread that LongClickMarkerCallback starts. It turns the long-pressed
 * position into a list of addresses and posts them to the UI thread, where AddressTitleUpdater
 * builds the marker title and the location name.
 */
package com.evlalor.myearthquakealerts.controllers;

import android.location.Address;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import unnamed.AddressLookup;

/**
 * ReverseGeocodeRunnable looks up a place to get it's information
 */
public final class ReverseGeocodeRunnable implements Runnable {

    public final @NonNull AddressLookup lookup;
    public final @NonNull LatLng position;
    public final @NonNull LongClickMarkerCallback callback;

    public ReverseGeocodeRunnable(@NonNull final LongClickMarkerCallback callback, @NonNull final AddressLookup lookup, @NonNull final LatLng position) {
        this.lookup = lookup;
        this.position = position;

        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final List<Address> results = lookup.lookupByLatLng(position.latitude, position.longitude);

            // can update view with new items - must be done on UI thread
            callback.listener.setup.owner.runOnUiThread(new AddressTitleUpdater(this, results));
        }
        catch(Exception ex) {
            // When the lookup throws, nothing is posted, so the marker keeps its loading title and
            // the name is never filled in.
            ex.printStackTrace();
        }
    }
}
