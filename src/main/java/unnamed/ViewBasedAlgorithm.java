/*
 * Chooses which cluster items to process from the current camera view instead of the whole world.
 * The camera target comes from onCameraChange, and the map size comes from the public width and
 * height fields. visibleItems turns these into a rectangle in projected world units and queries
 * the quad tree with it. Where that rectangle crosses the left or right edge of the world, it also
 * searches the part that wraps to the other side.
 */
package unnamed;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.projection.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;

import java.util.ArrayList;
import java.util.Collection;

public final class ViewBasedAlgorithm<T extends MapClusterItem> extends DistanceBasedAlgorithm<T> implements CameraAwareAlgorithm<T> {
    /**
     * With a world width of 1.0, projected coordinates run from 0 to 1 across the world, so the
     * bounds below share that scale.
     */
    public static final SphericalMercatorProjection PROJECTION = new SphericalMercatorProjection(1.0d);
    public int mapWidth;
    public int mapHeight;
    /**
     * This stays null until the first camera change, and until then visibleItems searches a
     * zero-size rectangle at the origin.
     */
    public LatLng center;

    @Override
    public boolean shouldReclusterOnMapMovement() {
        return true;
    }

    @Override 
    public void onCameraChange(CameraPosition cameraPosition) {
        this.center = cameraPosition.target;
    }

    @Override
    public final Collection<DistanceBasedAlgorithm.ClusterItemHolder<T>> visibleItems(QuadTree<DistanceBasedAlgorithm.ClusterItemHolder<T>> tree, float zoom) {
        Bounds bounds;
        LatLng latLng = this.center;
        if (latLng == null) {
            bounds = new Bounds(0.0d, 0.0d, 0.0d, 0.0d);
        } else {
            Point point = PROJECTION.toPoint(latLng);
            // Converts pixels to world units, because the world is 256 * 2^zoom pixels wide. For
            // example, mapWidth 1024 at zoom 2 gives 1024 / 4 / 256 / 2 = 0.5 on each side of the
            // center.
            double halfWidth = (this.mapWidth / Math.pow(2.0d, zoom)) / 256.0d / 2.0d;
            double halfHeight = (this.mapHeight / Math.pow(2.0d, zoom)) / 256.0d / 2.0d;
            bounds = new Bounds(point.x - halfWidth, point.x + halfWidth, point.y - halfHeight, point.y + halfHeight);
        }
        ArrayList visible = new ArrayList();
        // Split the query where the visible area wraps past the world edge.
        if (bounds.minX < 0.0d) {
            // With minX = -0.1, the extra strip searched is 0.9 to 1.0, and the main query is then
            // clipped to start at 0.
            Bounds clampAabb = new Bounds(1.0d + bounds.minX, 1.0d, bounds.minY, bounds.maxY);
            ArrayList wrappedItems = new ArrayList();
            tree.search(clampAabb, wrappedItems);
            visible.addAll(wrappedItems);
            bounds = new Bounds(0.0d, bounds.maxX, bounds.minY, bounds.maxY);
        }
        if (bounds.maxX > 1.0d) {
            // With maxX = 1.2, the extra strip searched is 0 to 0.2, and the main query is then
            // clipped to end at 1.
            Bounds clampAabb2 = new Bounds(0.0d, bounds.maxX - 1.0d, bounds.minY, bounds.maxY);
            ArrayList wrappedItems = new ArrayList();
            tree.search(clampAabb2, wrappedItems);
            visible.addAll(wrappedItems);
            bounds = new Bounds(bounds.minX, 1.0d, bounds.minY, bounds.maxY);
        }
        ArrayList inside = new ArrayList();
        // This searches the part of the rectangle inside the world, and its items are added after
        // any from the wrapped strips.
        tree.search(bounds, inside);
        visible.addAll(inside);
        return visible;
    }
}
