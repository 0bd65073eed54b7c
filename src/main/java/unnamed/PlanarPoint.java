package unnamed;

/** A point on a plane, such as the unit square of the Mercator projection. */
public class PlanarPoint {
    public final double x;
    public final double y;

    public PlanarPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
