package unnamed;

/** A cluster as the algorithm returns it; the renderer takes it as a MarkerCluster. */
public interface Cluster<T extends ClusterItem> extends MarkerCluster<T> {
}
