/*
 * An immutable axis-aligned box with precomputed midpoints, whose containment and overlap tests
 * are inclusive on every edge.
 */
package unnamed;

/** An axis-aligned box on the plane; its edges count as inside. */
public class Bounds {
    public final double minX;
    public final double maxX;
    public final double minY;
    public final double maxY;
    public final double midX;
    public final double midY;

    public Bounds(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        // Midpoints are computed once here; for example, minX 0 and maxX 10 give midX 5.
        this.midX = (minX + maxX) / 2.0d;
        this.midY = (minY + maxY) / 2.0d;
    }

    public boolean contains(double x, double y) {
        return minX <= x && x <= maxX && minY <= y && y <= maxY;
    }

    public boolean intersects(Bounds other) {
        // Boxes that only touch count as intersecting, for example one ending at x 5 and another
        // starting at x 5.
        return minX <= other.maxX && other.minX <= maxX && minY <= other.maxY && other.minY <= maxY;
    }
}
