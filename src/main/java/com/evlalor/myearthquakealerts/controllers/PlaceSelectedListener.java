package com.evlalor.myearthquakealerts.controllers;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.evlalor.myearthquakealerts.R;
import com.seatgeek.placesautocomplete.OnPlaceSelectedListener;
import com.seatgeek.placesautocomplete.model.Place;

/**
 * PlaceSelectedListener listens to OnPlaceSelectedListener and receive events when user is using search
 */
public final class PlaceSelectedListener implements OnPlaceSelectedListener {

    // activity passed on to the geocoder
    public final @NonNull ChangeLocationActivity resultActivity;

    // activity that owns the search field and menu
    public final @NonNull ChangeLocationActivity activity;

    /**
     * The activity argument is stored as activity and the resultActivity argument as
     * resultActivity. onCreate passes the same instance for both.
     */
    public PlaceSelectedListener(@NonNull ChangeLocationActivity activity, @NonNull ChangeLocationActivity resultActivity) {
        this.resultActivity = resultActivity;

        this.activity = activity;
    }

    /**
     * Done is hidden until the lookup succeeds and PlaceSelectionUpdater shows it again. The name
     * lookup runs on a new thread, off the main thread.
     */
    @Override
    public void onPlaceSelected(@NonNull Place place) {
        try {
            MenuItem item = activity.menu.findItem(R.id.action_done);
            item.setVisible(false);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        new Thread(new PlaceGeocoder(this, resultActivity, place)).start();
    }
}
