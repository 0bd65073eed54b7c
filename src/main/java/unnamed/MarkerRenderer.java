package unnamed;

import java.util.Set;

/** Draws the clusters that MapClusterManager computes. */
public interface MarkerRenderer<T extends MapItem> {
    /** Hooks the renderer's listeners to the manager's marker collections. */
    void attach();

    void onClustersChanged(Set<? extends Cluster<T>> clusters);
}
