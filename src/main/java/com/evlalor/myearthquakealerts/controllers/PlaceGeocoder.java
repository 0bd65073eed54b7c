package com.evlalor.myearthquakealerts.controllers;

import android.location.Address;

import androidx.annotation.NonNull;

import com.seatgeek.placesautocomplete.model.Place;

import java.util.List;

import unnamed.AddressLookup;

/**
 * PlaceGeocoder looks up place information
 */
public final class PlaceGeocoder implements Runnable {

    // activity where this class listen to the user action when search a location
    public final @NonNull ChangeLocationActivity resultActivity;
    public final @NonNull Place place;
    public final @NonNull PlaceSelectedListener listener;

    public PlaceGeocoder(@NonNull PlaceSelectedListener listener, @NonNull ChangeLocationActivity resultActivity, @NonNull Place place) {
        this.resultActivity = resultActivity;
        this.place = place;
        this.listener = listener;
    }

    /**
     * Runs on a background thread. Only the first match is used, and a zero latitude or longitude
     * counts as no result. With no usable result, or when the lookup throws, an error dialog is
     * posted and Done stays hidden.
     */
    @Override
    public void run() {
        final ChangeLocationActivity activity = listener.activity;

        try {
            AddressLookup lookup = new AddressLookup(resultActivity);

            List<Address> places = lookup.lookupByName(place.description);
            if(places.size() > 0) {
                // use the first location found
                final Address address = places.get(0);

                // ensure that we have a valid location
                if(address.getLatitude() != 0 && address.getLongitude() != 0) {
                    // can update view with new items - must be done on UI thread
                    activity.runOnUiThread(new PlaceSelectionUpdater(this, place, address, resultActivity));
                }
                else {
                    try {
                        resultActivity.runOnUiThread(new DownloadErrorDialogRunnable(activity, resultActivity));
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
                try {
                    resultActivity.runOnUiThread(new DownloadErrorDialogRunnable(activity, resultActivity));
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            resultActivity.runOnUiThread(new DownloadErrorDialogRunnable(activity, resultActivity));
        }
    }
}
