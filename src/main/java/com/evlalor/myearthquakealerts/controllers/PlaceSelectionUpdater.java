/*
 * Applies a geocoded search result on the UI thread, where PlaceGeocoder posts it. It replaces the
 * activity's custom location using the place description and the address coordinates. It then
 * hides the keyboard, removes the old marker and asks the map for a new one through
 * HomeMarkerReadyCallback. Last, it shows the Done button again, which PlaceSelectedListener hid
 * when the lookup began. Each step that touches a view has its own try block, so a failure there
 * does not undo the stored location.
 */
package com.evlalor.myearthquakealerts.controllers;

import android.content.Context;
import android.location.Address;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.evlalor.myearthquakealerts.R;
import com.seatgeek.placesautocomplete.model.Place;

import unnamed.CustomLocation;

/**
 * PlaceSelectionUpdater update UI component on the main thread
 */
public final class PlaceSelectionUpdater implements Runnable {

    public final @NonNull PlaceGeocoder geocoder;
    public final @NonNull Place place;
    public final @NonNull Address address;

    // activity whose focused view is used to hide the keyboard
    public final @NonNull ChangeLocationActivity activity;

    public PlaceSelectionUpdater(@NonNull PlaceGeocoder geocoder, @NonNull Place place, @NonNull Address address, @NonNull ChangeLocationActivity activity) {
        this.place = place;
        this.address = address;
        this.activity = activity;

        this.geocoder = geocoder;
    }

    @Override
    public void run() {
        final PlaceSelectedListener listener = geocoder.listener;

        // A new object is built rather than editing the old one, and its name comes from the
        // picked suggestion, not from the geocoded address.
        listener.activity.customLocation = new CustomLocation();
        listener.activity.customLocation.name = place.description;

        listener.activity.customLocation.latitude = address.getLatitude();
        listener.activity.customLocation.longitude = address.getLongitude();

        // attempt to hide keyboard
        try {
            // Hiding the keyboard needs a focused view's window token; when nothing has focus
            // there is nothing to hide.
            View v = activity.getCurrentFocus();

            if (v != null) {
                InputMethodManager imm = (InputMethodManager)listener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        try {
            // clear focus will prevent keyboard from coming up initially
            listener.activity.locationSearch.clearFocus();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // remove any existing marker
        if(listener.activity.marker != null) {
            // Removing the old marker first means only the one added by HomeMarkerReadyCallback
            // stays on the map.
            listener.activity.marker.remove();
        }

        // add our new customLocation to map
        listener.activity.mapView.getMapAsync(new HomeMarkerReadyCallback(this));

        try {
            // enable done button
            final MenuItem item = listener.activity.menu.findItem(R.id.action_done);
            item.setVisible(true);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
