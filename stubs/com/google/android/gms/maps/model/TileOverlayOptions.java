// Stand-in of Google Maps (Play services cannot run here): what a new tile overlay is made of.
package com.google.android.gms.maps.model;

/** Options of a tile overlay. */
public final class TileOverlayOptions {
    private TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
