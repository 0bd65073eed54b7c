/*
 * Tests two clustering algorithms over a small item type. The distance-based one groups items
 * within a span that shrinks as the zoom grows, and it supports removing items. The view-based one
 * clusters only the items inside the camera's visible area, which it works out from the camera
 * position and the map size in pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class DistanceBasedAlgorithmTest {
    /**
     * An item with a fixed position, enough for the algorithms to cluster it.
     */
    static final class Item implements MapClusterItem {
        final LatLng position;

        Item(double lat, double lng) {
            position = new LatLng(lat, lng);
        }

        @Override
        public LatLng getPosition() {
            return position;
        }
    }

    /**
     * Duplicate sizes collapse in the set, so {1} means every cluster is a single item.
     */
    static Set<Integer> sizes(Set<? extends Cluster<Item>> clusters) {
        Set<Integer> sizes = new HashSet<>();
        for (Cluster<Item> cluster : clusters) {
            sizes.add(cluster.getSize());
        }
        return sizes;
    }

    @Test
    public void groupsNearbyItemsAndKeepsFarOnesApart() {
        DistanceBasedAlgorithm<Item> manager = new DistanceBasedAlgorithm<>();
        Item far = new Item(-40, 175);
        manager.addItems(Arrays.asList(new Item(35.0, 139.0), new Item(35.1, 139.1), new Item(35.2, 139.2), far));

        // At zoom 5, the three items 0.1° apart form one cluster and the far one stays alone.
        Set<? extends Cluster<Item>> clusters = manager.getClusters(5);
        assertEquals(2, clusters.size());
        assertEquals(new HashSet<>(Arrays.asList(3, 1)), sizes(clusters));

        // Zoomed far in, the nearby items no longer fall within one span.
        assertEquals(4, manager.getClusters(15).size());

        ArrayList<Item> removals = new ArrayList<>();
        removals.add(far);
        // removeItems returns true once the item has been removed.
        assertTrue(manager.removeItems(removals));
        assertEquals(3, manager.getItems().size());
        assertEquals(1, manager.getClusters(5).size());
    }

    @Test
    public void cameraLayerClustersOnlyWhatTheCameraShowsAcrossTheAntimeridian() {
        ViewBasedAlgorithm<Item> layer = new ViewBasedAlgorithm<>();
        // Together with the zoom, the map's pixel size sets how much of the map the camera shows.
        layer.mapWidth = 512;
        layer.mapHeight = 512;
        layer.addItems(Arrays.asList(new Item(0, 179), new Item(0, -179), new Item(0, 0)));

        // No camera yet: nothing is visible.
        assertEquals(0, layer.getClusters(5).size());

        // Looking at the antimeridian at zoom 5 shows the items on both sides of it, but not the
        // one at longitude 0.
        layer.onCameraChange(CameraPosition.fromLatLngZoom(new LatLng(0, 180), 5));
        // At zoom 5 centred on 180°, items at 179° and -179° are each one degree away and visible,
        // while longitude 0 is out of view.
        Set<? extends Cluster<Item>> clusters = layer.getClusters(5);
        assertEquals(2, clusters.size());
        assertEquals(new HashSet<>(Arrays.asList(1)), sizes(clusters));
    }
}
