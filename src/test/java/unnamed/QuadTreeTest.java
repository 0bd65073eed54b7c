/*
 * Fills a QuadTree over the unit square with a 10 by 10 grid of points. It then checks range
 * searches after the tree has split and again after a removal.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.maps.android.geometry.Point;

import java.util.ArrayList;

import org.junit.Test;

public class QuadTreeTest {
    static final class Item implements QuadTree.QuadTreeItem {
        final Point point;

        Item(double x, double y) {
            point = new Point(x, y);
        }

        @Override
        public Point getPoint() {
            return point;
        }
    }

    @Test
    public void searchFindsItemsInRangeAfterSplitAndRemove() {
        QuadTree<Item> tree = new QuadTree<>(new Bounds(0, 1, 0, 1), 0);
        ArrayList<Item> all = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            // Column i % 10 and row i / 10 place the points at 0.05, 0.15 and so on up to 0.95 on
            // each axis.
            Item p = new Item((i % 10) / 10.0 + 0.05, (i / 10) / 10.0 + 0.05);
            all.add(p);
            tree.add(p.point.x, p.point.y, p);
        }
        assertNotNull(tree.children);

        ArrayList<Item> found = new ArrayList<>();
        tree.search(new Bounds(0, 0.5, 0, 0.5), found);
        // The half-unit box holds 5 columns by 5 rows of points, giving 25.
        assertEquals(25, found.size());

        // Edges are inside: the box ends exactly on the points at 0.55.
        found.clear();
        // This zero-size box matches only item 55, at column 5 and row 5.
        tree.search(new Bounds(0.55, 0.55, 0.55, 0.55), found);
        assertEquals(1, found.size());

        Item p = all.get(0);
        assertTrue(tree.remove(p.point.x, p.point.y, p));
        // A second removal of the same item finds nothing and returns false.
        assertFalse(tree.remove(p.point.x, p.point.y, p));
        found.clear();
        tree.search(new Bounds(0, 1, 0, 1), found);
        // The full search then returns the remaining 99.
        assertEquals(99, found.size());
    }
}
