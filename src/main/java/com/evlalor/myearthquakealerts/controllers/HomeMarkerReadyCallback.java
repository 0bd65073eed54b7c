/*
 * Once the map is ready, places the home marker at the custom location that PlaceSelectionUpdater
 * has just filled in from a search result, and centers the camera on it. It reaches the activity
 * through the updater's geocoder and that geocoder's listener, so it relies on the updater having
 * already set customLocation. The new marker is stored on the activity so that a later selection
 * or long press can remove it.
 */
package com.evlalor.myearthquakealerts.controllers;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evlalor.myearthquakealerts.R;

// shows the marker for the location the user picked from the search results
public final class HomeMarkerReadyCallback implements OnMapReadyCallback {

    public final @NonNull PlaceSelectionUpdater updater;

    public HomeMarkerReadyCallback(@NonNull PlaceSelectionUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
       // Zoom level 8 matches the zoom MapSetupCallback uses when it shows a saved location.
       final PlaceGeocoder geocoder = updater.geocoder;

        // add the new marker
        geocoder.listener.activity.marker = googleMap.addMarker(new MarkerOptions()
               .title(geocoder.listener.activity.customLocation.name)
               .position(new LatLng(geocoder.listener.activity.customLocation.latitude, geocoder.listener.activity.customLocation.longitude))
               .icon(BitmapDescriptorFactory.fromResource(R.drawable.home)));

       // move camera over to the new marker and setup the zoom
       googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(geocoder.listener.activity.customLocation.latitude, geocoder.listener.activity.customLocation.longitude), 8));
    }
}
