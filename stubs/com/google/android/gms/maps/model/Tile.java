// Stand-in of Google Maps (Play services cannot run here): one encoded image tile.
package com.google.android.gms.maps.model;

/** A tile image: its size in pixels and its PNG/JPEG bytes. */
public final class Tile {
    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
