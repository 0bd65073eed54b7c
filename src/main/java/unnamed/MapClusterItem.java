package unnamed;

/** A cluster item of the map's camera-aware layer (TileOverlayLayer). */
public interface MapClusterItem extends ClusterItem {
}
