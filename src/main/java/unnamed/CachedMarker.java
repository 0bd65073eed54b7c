package unnamed;

import com.google.android.gms.maps.model.LatLng;

/**
 * A quake on the recent map as RecentMarkersLoader caches it by id: its position and the title
 * and subtitle (the marker's snippet) shown in its info window.
 */
public final class CachedMarker extends QuakeItem {
    public final LatLng position;
    public final String title;
    public final String subtitle;
    public final String snippet;

    public CachedMarker(double latitude, double longitude, Quake quake, String title, String subtitle) {
        super(quake);
        this.position = new LatLng(latitude, longitude);
        this.title = title;
        this.subtitle = subtitle;
        this.snippet = subtitle;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }
}
