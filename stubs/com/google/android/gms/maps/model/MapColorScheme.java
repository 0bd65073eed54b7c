// Stand-in of Google Maps (Play services cannot run here): the map's colour schemes.
package com.google.android.gms.maps.model;

/** Values of GoogleMap.setMapColorScheme. */
public final class MapColorScheme {
    public static final int LIGHT = 0;
    public static final int DARK = 1;
    public static final int FOLLOW_SYSTEM = 2;

    private MapColorScheme() {
    }
}
