package unnamed;

import com.google.android.gms.maps.model.LatLng;

/** Projects a position onto a square world of the given width, north at the top. */
public class MercatorProjection {
    public final double worldWidth;

    public MercatorProjection(double worldWidth) {
        this.worldWidth = worldWidth;
    }

    public ProjectedPoint toPoint(LatLng latLng) {
        double x = latLng.longitude / 360.0d + 0.5d;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        double y = 0.5d - Math.log((1.0d + sin) / (1.0d - sin)) / (4.0d * Math.PI);
        return new ProjectedPoint(x * worldWidth, y * worldWidth);
    }
}
