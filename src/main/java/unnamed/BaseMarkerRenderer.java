package unnamed;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;

/** The renderer under the name MapClusterManager and RecentFragment use; see DefaultClusterRenderer. */
public class BaseMarkerRenderer<T extends MapItem> extends DefaultClusterRenderer<T> {
    public BaseMarkerRenderer(Context context, GoogleMap map, MapClusterManager<T> clusterManager) {
        super(context, map, clusterManager);
    }
}
