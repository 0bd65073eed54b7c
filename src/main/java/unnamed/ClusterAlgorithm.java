package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** Groups items into clusters for a zoom level; edits and reads go under lock(). */
public abstract class ClusterAlgorithm<T extends ClusterItem> implements LockingAlgorithm {
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public ClusterAlgorithm(int unused) {
    }

    @Override
    public void lock() {
        lock.writeLock().lock();
    }

    @Override
    public void unlock() {
        lock.writeLock().unlock();
    }

    public abstract boolean addItems(Collection<T> items);

    public abstract boolean removeItems(ArrayList<T> items);

    public abstract Collection<T> getItems();

    public abstract Set<? extends Cluster<T>> getClusters(float zoom);

    /**
     * The width, in screen pixels, of the box around an item within which others join its cluster.
     */
    public abstract int getMaxDistanceBetweenClusteredItems();
}
