package unnamed;

/** An item that the cluster renderer draws as a marker (CachedMarker on the recent map). */
public interface MapItem extends MapClusterItem {
}
