package unnamed;

import com.google.android.gms.maps.model.LatLng;

/** Something that can be clustered: it has a position. */
public interface ClusterItem {
    LatLng getPosition();
}
