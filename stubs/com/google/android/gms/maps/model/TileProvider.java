// Stand-in of Google Maps (Play services cannot run here): the source of a tile overlay's images.
package com.google.android.gms.maps.model;

/** Answers the tile at x, y of a zoom level, NO_TILE for none, or null when it is not ready. */
public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
