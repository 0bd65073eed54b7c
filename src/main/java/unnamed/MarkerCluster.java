package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

/** A group of items drawn as one marker at one position. */
public interface MarkerCluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
