// Stand-in of Google Maps (Play services cannot run here): a tile overlay the map keeps in its list.
package com.google.android.gms.maps.model;

import java.util.List;

/** A tile overlay on a map; remove() takes it out of the map's overlay list. */
public final class TileOverlay {
    private final List<TileOverlay> owner;
    private final TileProvider tileProvider;

    /** Made by GoogleMap.addTileOverlay, which passes its own overlay list. */
    public TileOverlay(TileOverlayOptions options, List<TileOverlay> owner) {
        this.owner = owner;
        this.tileProvider = options.getTileProvider();
    }

    public void remove() {
        owner.remove(this);
    }

    /** Not in the real API: lets a test read the provider the overlay draws from. */
    public TileProvider getTileProvider() {
        return tileProvider;
    }
}
