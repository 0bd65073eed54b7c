/*
 * Groups map items into clusters for a zoom level by projecting each item onto a unit square and
 * picking the nearest centre for each item. Each added item is wrapped in a ClusterItemHolder and
 * kept in the items set. When its projected point lies inside the unit square, it is also put into
 * quadTree. getClusters uses each not-yet-visited item as a centre, searches the tree in a
 * zoom-sized square around it, and assigns each neighbour to the nearest centre seen so far. Every
 * read or write of items and quadTree synchronizes on quadTree, which serves as the single lock
 * for both.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.projection.Point;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class DistanceBasedAlgorithm<T extends ClusterItem> extends ClusterAlgorithm<T> {
    /**
     * Holds ClusterItemHolder objects in insertion order. Holders compare by their item, so adding
     * the same item twice is rejected and removal can look up with a freshly built holder.
     */
    public final LinkedHashSet items = new LinkedHashSet();
    /**
     * Spatial index over projected points covering x and y from 0 to 1; only holders whose point
     * falls inside those bounds are stored here.
     */
    public final QuadTree<ClusterItemHolder<T>> quadTree = new QuadTree<>(new Bounds(0.0d, 1.0d, 0.0d, 1.0d), 0);

    public DistanceBasedAlgorithm() {
        super(0);
    }

    /**
     * Wraps one item as a single-item cluster and caches its projected point. Equality and hash
     * delegate to the item, so the items set and the maps in getClusters work by item.
     */
    public static final class ClusterItemHolder<T extends ClusterItem> implements QuadTree.QuadTreeItem, Cluster<T> {
        public final T item;
        public final Set<T> itemSet;
        public final Point point;
        public final LatLng position;

        public ClusterItemHolder(T item) {
            this.item = item;
            LatLng position = item.getPosition();
            this.position = position;
            double longitude = position.longitude;
            // Longitude maps linearly: -180 gives 0, 0 gives 0.5 and 180 gives 1.
            double x = (longitude / 360.0d) + 0.5d;
            // At the equator sin is 0, the log is 0 and y is 0.5. The negative divisor puts
            // northern latitudes below 0.5, and near the poles y leaves 0..1, so such an item is
            // kept out of the tree.
            double sin = Math.sin(Math.toRadians(position.latitude));
            // Mercator projection onto the unit square
            double y = (Math.log((sin + 1.0d) / (1.0d - sin)) / (-12.566370614359172d)) + 0.5d;
            this.point = new Point(x, y);
            this.itemSet = Collections.singleton(item);
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof ClusterItemHolder)) {
                return false;
            }
            return ((ClusterItemHolder) obj).item.equals(this.item);
        }

        @Override
        public final LatLng getPosition() {
            return this.position;
        }

        @Override
        public final Point getPoint() {
            return this.point;
        }

        @Override
        public final int getSize() {
            return 1;
        }

        @Override
        public final int hashCode() {
            return this.item.hashCode();
        }

        @Override
        public final Collection getItems() {
            return this.itemSet;
        }
    }

    @Override
    public final boolean removeItems(ArrayList removals) {
        boolean removed;
        synchronized (this.quadTree) {
            Iterator it = removals.iterator();
            removed = false;
            while (it.hasNext()) {
                // A new holder equals any stored holder for the same item, so it can serve as the
                // lookup key.
                ClusterItemHolder holder = new ClusterItemHolder((ClusterItem) it.next());
                if (this.items.remove(holder)) {
                    Point point = holder.point;
                    // Mirrors the bounds check in addItems, since out-of-range holders were never
                    // put into the tree.
                    if (quadTree.bounds.contains(point.x, point.y)) {
                        quadTree.remove(point.x, point.y, holder);
                    }
                    // Becomes true once any listed item was present; items not held are skipped
                    // silently.
                    removed = true;
                }
            }
        }
        return removed;
    }

    @Override
    public final Collection<T> getItems() {
        // Copies the items under the lock, so the caller gets a snapshot it can iterate while
        // other threads add or remove.
        LinkedHashSet copy = new LinkedHashSet();
        synchronized (this.quadTree) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                copy.add(((ClusterItemHolder) it.next()).item);
            }
        }
        return copy;
    }

    @Override
    public final boolean addItems(Collection<T> collection) {
        boolean added = false;
        for (T item : collection) {
            ClusterItemHolder holder = new ClusterItemHolder(item);
            boolean add;
            // The lock is taken per item, so a concurrent getClusters can see only part of a
            // batch. When add returns false for an item already held, the tree is left alone.
            synchronized (quadTree) {
                add = this.items.add(holder);
                if (add) {
                    Point point = holder.point;
                    if (quadTree.bounds.contains(point.x, point.y)) {
                        quadTree.add(point.x, point.y, holder);
                    }
                }
            }
            if (add) {
                added = true;
            }
        }
        return added;
    }

    @Override
    public final int getMaxDistanceBetweenClusteredItems() {
        return 100;
    }

    @Override
    public final Set<? extends Cluster<T>> getClusters(float zoom) {
        // Search width in projected units is 100 divided by 2^zoom and by 256, with zoom truncated
        // to an int. Zoom 0 gives 0.390625; zoom 10.7 uses 10 and gives about 0.00038. The 100
        // matches getMaxDistanceBetweenClusteredItems.
        double span = 100.0d / Math.pow(2.0d, (int) zoom) / 256.0d;
        HashSet visited = new HashSet();
        HashSet results = new HashSet();
        // distances holds each assigned item's squared distance to its current centre, and
        // itemToCluster holds its current StaticCluster; both are keyed by holder.
        HashMap distances = new HashMap();
        HashMap itemToCluster = new HashMap();
        synchronized (this.quadTree) {
            for (ClusterItemHolder holder : visibleItems(this.quadTree, zoom)) {
                // Items already taken by an earlier centre do not start clusters of their own.
                if (visited.contains(holder)) {
                    continue;
                }
                Point point = holder.point;
                double halfSpan = span / 2.0d;
                Bounds searchBounds = new Bounds(point.x - halfSpan, point.x + halfSpan, point.y - halfSpan, point.y + halfSpan);
                ArrayList found = new ArrayList();
                quadTree.search(searchBounds, found);
                // The search includes the centre itself when it is in the tree. One result means
                // the centre has no neighbours, so it is returned as its own cluster with distance
                // 0.
                if (found.size() == 1) {
                    results.add(holder);
                    visited.add(holder);
                    distances.put(holder, 0.0d);
                    continue;
                }
                // The cluster is positioned at the centre item, not at an average of its members.
                StaticCluster cluster = new StaticCluster(holder.item.getPosition());
                results.add(cluster);
                for (ClusterItemHolder candidate : (ArrayList<ClusterItemHolder>) found) {
                    Double existingDistance = (Double) distances.get(candidate);
                    Point candidatePoint = candidate.point;
                    Point centerPoint = holder.point;
                    double dx = candidatePoint.x - centerPoint.x;
                    double dy = candidatePoint.y - centerPoint.y;
                    // Squared distance suffices because it is only compared with other squared
                    // distances.
                    double distance = dy * dy + dx * dx;
                    if (existingDistance != null) {
                        // keep the item in the cluster it is already closer to
                        if (existingDistance < distance) {
                            continue;
                        }
                        // The item is moving to a nearer or equally near centre, so it is first
                        // taken out of its old cluster.
                        StaticCluster previous = (StaticCluster) itemToCluster.get(candidate);
                        previous.items.remove(candidate.item);
                    }
                    distances.put(candidate, distance);
                    cluster.items.add(candidate.item);
                    itemToCluster.put(candidate, cluster);
                }
                // Every item in the square is marked visited, even one that stayed in an earlier,
                // closer cluster.
                visited.addAll(found);
            }
        }
        return results;
    }

    /**
     * Chooses which items getClusters uses as centres. This version ignores the tree and zoom and
     * returns the live items set, which the caller iterates while holding the lock.
     */
    public Collection<ClusterItemHolder<T>> visibleItems(QuadTree<ClusterItemHolder<T>> quadTree, float zoom) {
        return this.items;
    }
}
