// Stand-in for Play services location's entry point: hands out the FusedLocationProviderClient stand-in.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
