package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;
import java.util.LinkedHashSet;

/** A cluster with a fixed centre; the algorithm adds and removes its items. */
public class StaticCluster<T extends ClusterItem> implements Cluster<T> {
    public final LatLng center;
    public final LinkedHashSet<T> items = new LinkedHashSet<>();

    public StaticCluster(LatLng center) {
        this.center = center;
    }

    @Override
    public LatLng getPosition() {
        return center;
    }

    @Override
    public Collection<T> getItems() {
        return items;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    /** Equal when centre and items are, so the renderer can keep the marker of an unchanged cluster. */
    @Override
    public boolean equals(Object o) {
        return o instanceof StaticCluster && center.equals(((StaticCluster<?>) o).center) && items.equals(((StaticCluster<?>) o).items);
    }

    @Override
    public int hashCode() {
        return center.hashCode() * 31 + items.hashCode();
    }
}
