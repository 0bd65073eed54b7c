// Stand-in of Google Maps (Play services cannot run here): a marker the map keeps in its list.
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker on a map: keeps its options and tag; remove() takes it out of the map's marker list. */
public final class Marker {
    private final List<Marker> owner;
    private final LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private Object tag;

    /** Made by GoogleMap.addMarker, which passes its own marker list. */
    public Marker(MarkerOptions options, List<Marker> owner) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.owner = owner;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker();
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /** Not in the real API: lets a test read the icon (its hue, resource or bitmap). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
