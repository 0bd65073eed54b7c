package com.evlalor.myearthquakealerts.controllers;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import unnamed.InsetsHolder;

/**
 * Applies horizontal padding to the map from the stored insets. Top and bottom padding are always
 * zero.
 */
public final class MapPaddingCallback implements OnMapReadyCallback {
    public final InsetsHolder insets;

    public MapPaddingCallback(InsetsHolder insets) {
        this.insets = insets;
    }

    @Override
    public final void onMapReady(GoogleMap it) {
        it.setPadding(this.insets.left, 0, this.insets.right, 0);
    }
}
