package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * Keeps the map's markers in collections, each with its own listeners, and hands the map's
 * marker and info-window clicks to the collection that holds the marker.
 */
public class MapRenderer implements GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    public final GoogleMap map;
    public final HashMap<Marker, MarkerCollection> collectionsByMarker = new HashMap<>();

    public MapRenderer(GoogleMap map) {
        this.map = map;
        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);
    }

    public MarkerCollection newCollection() {
        return new MarkerCollection();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        MarkerCollection collection = collectionsByMarker.get(marker);
        return collection != null && collection.markerClickListener != null && collection.markerClickListener.onMarkerClick(marker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        MarkerCollection collection = collectionsByMarker.get(marker);
        if (collection != null && collection.infoWindowClickListener != null) {
            collection.infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** A set of markers on the map with the listeners for them. */
    public class MarkerCollection {
        public final LinkedHashSet<Marker> markers = new LinkedHashSet<>();
        public GoogleMap.InfoWindowAdapter infoWindowAdapter;
        public GoogleMap.OnMarkerClickListener markerClickListener;
        public GoogleMap.OnMarkerDragListener markerDragListener;
        public GoogleMap.OnInfoWindowClickListener infoWindowClickListener;

        public Marker addMarker(MarkerOptions options) {
            Marker marker = map.addMarker(options);
            markers.add(marker);
            collectionsByMarker.put(marker, this);
            return marker;
        }

        /** Takes the marker off the map; false if it is not in this collection. */
        public boolean remove(Marker marker) {
            if (!markers.remove(marker)) {
                return false;
            }
            collectionsByMarker.remove(marker);
            marker.remove();
            return true;
        }

        public void clear() {
            for (Marker marker : new ArrayList<>(markers)) {
                remove(marker);
            }
        }
    }
}
