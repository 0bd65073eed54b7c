package unnamed;

/** A point made by MercatorProjection.toPoint. */
public class ProjectedPoint extends PlanarPoint {
    public ProjectedPoint(double x, double y) {
        super(x, y);
    }
}
