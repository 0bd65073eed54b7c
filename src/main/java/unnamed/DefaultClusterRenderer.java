package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Draws clusters of at least minClusterSize items as one marker and the other items as their own
 * markers, reusing the markers of items and clusters that stay. Subclasses shape the markers in
 * the on*Rendered/Updated hooks. A click on an item's info window goes to CallbackDispatcher,
 * which opens the item's quake for infoWindowClickListener's screen.
 */
public class DefaultClusterRenderer<T extends MapItem> implements MarkerRenderer<T> {
    /** Cluster sizes are shown rounded down to one of these, e.g. 57 as "50+". */
    public static final int[] BUCKETS = {10, 20, 50, 100, 200, 500, 1000};

    public final Context context;
    public final GoogleMap map;
    public final MapClusterManager<T> clusterManager;
    public int minClusterSize = 4;
    public Object clusterClickListener;
    public Object itemClickListener;
    public InfoWindowClickListener infoWindowClickListener;
    public final MarkerCache<T> markerCache = new MarkerCache<>();
    public Map<Cluster<T>, Marker> markersByCluster = new HashMap<>();
    public final Map<Marker, Cluster<T>> clustersByMarker = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, MapClusterManager<T> clusterManager) {
        this.context = context;
        this.map = map;
        this.clusterManager = clusterManager;
    }

    /** The screen whose quake a click on an info window opens (CallbackDispatcher reads parent.fragment). */
    public static final class InfoWindowClickListener {
        public final Owner parent;

        public InfoWindowClickListener(RecentFragment fragment) {
            this.parent = new Owner(fragment);
        }
    }

    public static final class Owner {
        public final RecentFragment fragment;

        public Owner(RecentFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** The item of each item marker, both ways. */
    public static final class MarkerCache<T> {
        public final HashMap<Marker, T> itemsByMarker = new HashMap<>();
        public final HashMap<T, Marker> markersByItem = new HashMap<>();

        public void put(T item, Marker marker) {
            itemsByMarker.put(marker, item);
            markersByItem.put(item, marker);
        }

        public Marker remove(T item) {
            Marker marker = markersByItem.remove(item);
            itemsByMarker.remove(marker);
            return marker;
        }
    }

    /** The size itself below the first bucket, else the largest bucket it reaches. */
    public static int getBucket(MarkerCluster<?> cluster) {
        int size = cluster.getSize();
        if (size <= BUCKETS[0]) {
            return size;
        }
        for (int i = BUCKETS.length - 1; i > 0; i--) {
            if (size >= BUCKETS[i]) {
                return BUCKETS[i];
            }
        }
        return BUCKETS[0];
    }

    /** "7" for a size below the first bucket, "50+" for a bucket. */
    public static String getClusterText(int bucket) {
        return bucket < BUCKETS[0] ? String.valueOf(bucket) : bucket + "+";
    }

    @Override
    public void attach() {
        clusterManager.markers.infoWindowClickListener = new CallbackDispatcher(this, 1);
        clusterManager.clusterMarkers.markerClickListener = new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Cluster<T> cluster = clustersByMarker.get(marker);
                if (clusterClickListener == null || cluster == null) {
                    return false;
                }
                new CameraBoundsCallback(cluster).onMapReady(map);
                return true;
            }
        };
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        LinkedHashSet<T> singles = new LinkedHashSet<>();
        List<Cluster<T>> grouped = new ArrayList<>();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                grouped.add(cluster);
            } else {
                singles.addAll(cluster.getItems());
            }
        }

        for (T item : new ArrayList<>(markerCache.markersByItem.keySet())) {
            if (!singles.contains(item)) {
                clusterManager.markers.remove(markerCache.remove(item));
            }
        }
        for (T item : singles) {
            Marker marker = markerCache.markersByItem.get(item);
            if (marker == null) {
                MarkerOptions options = new MarkerOptions().position(item.getPosition());
                onBeforeItemRendered(item, options);
                marker = clusterManager.markers.addMarker(options);
                markerCache.put(item, marker);
                onItemRendered(item, marker);
            } else {
                onItemUpdated(item, marker);
            }
        }

        Map<Cluster<T>, Marker> previous = markersByCluster;
        markersByCluster = new HashMap<>();
        clustersByMarker.clear();
        for (Cluster<T> cluster : grouped) {
            Marker marker = previous.remove(cluster);
            if (marker == null) {
                MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                onBeforeClusterRendered(cluster, options);
                marker = clusterManager.clusterMarkers.addMarker(options);
            } else {
                onClusterUpdated(cluster, marker);
            }
            markersByCluster.put(cluster, marker);
            clustersByMarker.put(marker, cluster);
        }
        for (Marker stale : previous.values()) {
            clusterManager.clusterMarkers.remove(stale);
        }
    }

    public boolean shouldRenderAsCluster(MarkerCluster<T> cluster) {
        return cluster.getSize() >= minClusterSize;
    }

    /** From blue for small clusters to red for 300 items and more. */
    public int getClusterColor(int clusterSize) {
        float hue = 220.0f * (300 - Math.min(clusterSize, 300)) / 300.0f;
        return Color.HSVToColor(new float[]{hue, 1.0f, 0.6f});
    }

    public void onBeforeItemRendered(T item, MarkerOptions options) {
    }

    /** A default marker in the colour of the cluster's size. */
    public void onBeforeClusterRendered(MarkerCluster<T> cluster, MarkerOptions options) {
        float[] hsv = new float[3];
        Color.colorToHSV(getClusterColor(cluster.getSize()), hsv);
        options.icon(BitmapDescriptorFactory.defaultMarker(hsv[0]));
    }

    public void onItemRendered(T item, Marker marker) {
    }

    public void onItemUpdated(T item, Marker marker) {
    }

    public void onClusterUpdated(MarkerCluster<T> cluster, Marker marker) {
    }
}
