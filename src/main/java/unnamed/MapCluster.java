/*
 * Groups map items under one shared position and exposes their count and the items themselves.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface MapCluster<T extends MapClusterItem> {
    LatLng getPosition();

    int getSize();

    Collection<T> getItems();
}
