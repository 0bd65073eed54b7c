package unnamed;

/** A cluster item of the map's camera-aware algorithm (ViewBasedAlgorithm). */
public interface MapClusterItem extends ClusterItem {
}
