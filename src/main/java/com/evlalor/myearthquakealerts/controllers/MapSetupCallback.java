package com.evlalor.myearthquakealerts.controllers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapColorScheme;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evlalor.myearthquakealerts.R;

import unnamed.PreferencesHelper;

/**
 * MapSetupCallback setup the map and manage it's UI.
 */
public final class MapSetupCallback implements OnMapReadyCallback {
    // activity that holds the marker and custom location
    public final @NonNull ChangeLocationActivity owner;
    // activity used for preferences and the long click listener
    public final @NonNull ChangeLocationActivity activity;

    /**
     * owner takes the first argument and activity the second. onCreate passes the same instance
     * for both.
     */
    public MapSetupCallback(@NonNull final ChangeLocationActivity owner, @NonNull final ChangeLocationActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * Themes other than automatic, dark and light leave the map's color scheme as it is. A cached
     * or restored location gets its marker back, titled with its name even if that is null. The
     * long-press handler is set after the marker.
     */
    @Override
    public void onMapReady(@NonNull final GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // check what theme the user wants to use
        try {
            final SharedPreferences preferences = activity.getSharedPreferences(PreferencesHelper.getPreferencesName(activity), Context.MODE_PRIVATE);

            // what theme does the user want to use
            final String theme = preferences.getString("theme", "automatic");

            if(theme.equals("automatic")) {
                googleMap.setMapColorScheme(MapColorScheme.FOLLOW_SYSTEM);
            }
            else if(theme.equals("dark")) {
                googleMap.setMapColorScheme(MapColorScheme.DARK);
            }
            else if(theme.equals("light")) {
                googleMap.setMapColorScheme(MapColorScheme.LIGHT);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        // remove any existing marker
        if(owner.marker != null) {
            owner.marker.remove();
        }

        // if custom location exists then show marker and zoom in to area
        if(owner.customLocation != null) {
            final LatLng currentPosition = new LatLng(owner.customLocation.latitude, owner.customLocation.longitude);

            owner.marker = googleMap.addMarker(new MarkerOptions().title(owner.customLocation.name)
                    .position(currentPosition)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.home)));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, 8));
        }

        // prepare to handle the long press on the map to add marker on it
        final GoogleMap.OnMapLongClickListener longClickListener = new MapLongClickListener(this, activity);
        googleMap.setOnMapLongClickListener(longClickListener);
    }
}
