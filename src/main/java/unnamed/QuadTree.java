package unnamed;

import com.google.maps.android.geometry.Point;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A point quad tree: a leaf keeps up to MAX_ITEMS items and then splits into four quarters, down
 * to MAX_DEPTH levels. Not thread safe; DistanceBasedAlgorithm locks it.
 */
public class QuadTree<T extends QuadTree.QuadTreeItem> {
    public static final int MAX_ITEMS = 50;
    public static final int MAX_DEPTH = 40;

    /** Something the tree can hold: it has a point on the plane. */
    public interface QuadTreeItem {
        Point getPoint();
    }

    public final Bounds bounds;
    public final int depth;
    /** The items of a leaf; null once the node has split. */
    public List<T> items = new ArrayList<>();
    /** The four quarters after a split (top-left, top-right, bottom-left, bottom-right), else null. */
    public List<QuadTree<T>> children;

    public QuadTree(Bounds bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

    /** Adds the item at x, y, which must lie within bounds. */
    public void add(double x, double y, T item) {
        if (children != null) {
            child(x, y).add(x, y, item);
            return;
        }
        items.add(item);
        if (items.size() > MAX_ITEMS && depth < MAX_DEPTH) {
            split();
        }
    }

    /** Removes the item stored at x, y; true if it was there. */
    public boolean remove(double x, double y, T item) {
        if (children != null) {
            return child(x, y).remove(x, y, item);
        }
        return items.remove(item);
    }

    /** Adds to results every item whose point lies in range. */
    public void search(Bounds range, Collection<T> results) {
        if (!bounds.intersects(range)) {
            return;
        }
        if (children != null) {
            for (QuadTree<T> child : children) {
                child.search(range, results);
            }
            return;
        }
        for (T item : items) {
            Point point = item.getPoint();
            if (range.contains(point.x, point.y)) {
                results.add(item);
            }
        }
    }

    private QuadTree<T> child(double x, double y) {
        int index = (y < bounds.midY ? 0 : 2) + (x < bounds.midX ? 0 : 1);
        return children.get(index);
    }

    private void split() {
        Bounds b = bounds;
        children = new ArrayList<>(4);
        children.add(new QuadTree<T>(new Bounds(b.minX, b.midX, b.minY, b.midY), depth + 1));
        children.add(new QuadTree<T>(new Bounds(b.midX, b.maxX, b.minY, b.midY), depth + 1));
        children.add(new QuadTree<T>(new Bounds(b.minX, b.midX, b.midY, b.maxY), depth + 1));
        children.add(new QuadTree<T>(new Bounds(b.midX, b.maxX, b.midY, b.maxY), depth + 1));
        List<T> old = items;
        items = null;
        for (T item : old) {
            Point point = item.getPoint();
            child(point.x, point.y).add(point.x, point.y, item);
        }
    }
}
