package com.evlalor.myearthquakealerts.controllers;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import androidx.core.graphics.Insets;

/**
 * MapPaddingCallback allows to Maps to have start and end padding
 */
public final class MapPaddingCallback implements OnMapReadyCallback {

    // padding for map view
    public final @NonNull Insets insets;

    public MapPaddingCallback(@NonNull Insets insets) {
        this.insets = insets;
    }

    /**
     * Only the side insets become map padding, in pixels. Top and bottom stay at 0.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Set the padding. The values are pixels
        googleMap.setPadding(insets.left, 0, insets.right, 0);
    }
}
