package unnamed;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;

/** The renderer under the name ClusterMarkerRenderer extends; see DefaultClusterRenderer. */
public class ClusterRendererBase<T extends MapItem> extends BaseMarkerRenderer<T> {
    public ClusterRendererBase(Context context, GoogleMap map, MapClusterManager<T> clusterManager) {
        super(context, map, clusterManager);
    }
}
