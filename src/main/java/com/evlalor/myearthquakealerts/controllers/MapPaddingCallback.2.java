package com.evlalor.myearthquakealerts.controllers;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import unnamed.InsetsHolder;

/**
 * Applies the stored insets as map padding once the map is ready.
 */
public final class MapPaddingCallback implements OnMapReadyCallback {
    private final InsetsHolder insets;

    public MapPaddingCallback(InsetsHolder adInsets) {
        this.insets = adInsets;
    }

    @Override
    public final void onMapReady(final GoogleMap googleMap) {
        // Only the left and right insets become padding. Top and bottom are always zero.
        googleMap.setPadding(insets.left, 0, insets.right, 0);
    }
}
