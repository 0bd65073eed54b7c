package unnamed;

/** A cluster item's position projected onto the unit square, as the quad tree stores it. */
public class WorldPoint extends PlanarPoint {
    public WorldPoint(double x, double y) {
        super(x, y);
    }
}
