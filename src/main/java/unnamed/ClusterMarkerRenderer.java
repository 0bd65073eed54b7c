/*
 * Renders map markers for quake items and their clusters. Single items get a title, a snippet and
 * a default marker whose hue depends on magnitude. Cluster icons are built by clusterIconGenerator
 * as bucket text over a ringed oval, and are cached per bucket in iconCache so both the first
 * render and later updates reuse them. shouldRenderAsCluster decides when a group is drawn as one
 * cluster: it needs at least 12 items and none inside a fixed coordinate box.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.RotationLayout;
import com.google.maps.android.ui.SquareTextView;
import com.evlalor.myearthquakealerts.R;

import java.util.Collection;

public final class ClusterMarkerRenderer extends ClusterRendererBase {
    public final MarkerIconGenerator clusterIconGenerator;
    /**
     * Inner oval of the cluster icon; its paint color is set just before each new cluster icon is
     * generated, so all icons share this drawable.
     */
    public final ShapeDrawable backgroundDot;
    public final float density;
    /**
     * Keyed by bucket, so all clusters that fall into the same bucket share one BitmapDescriptor
     * and each icon is generated only once.
     */
    public final SparseArray<BitmapDescriptor> iconCache = new SparseArray();

    public ClusterMarkerRenderer(final Context context, GoogleMap map, MapClusterManager clusterManager) {
        super(context, map, clusterManager);
        // Converts dp to pixels below; for example, at density 2.0 the 12dp label padding becomes
        // 24 px.
        this.density = context.getResources().getDisplayMetrics().density;
        this.clusterIconGenerator = new MarkerIconGenerator(context);
        final SquareTextView labelView = new SquareTextView(context);
        labelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        labelView.setId(R.id.amu_text);
        int padding = (int) (12.0F * this.density);
        labelView.setTextColor(Color.BLACK);
        labelView.setPadding(padding, padding, padding, padding);
        RotationLayout rotationLayout = this.clusterIconGenerator.rotationLayout;
        // Clears the generator's existing content so the square label becomes the only child that
        // makeIcon draws.
        rotationLayout.removeAllViews();
        rotationLayout.addView(labelView);
        this.clusterIconGenerator.contentView = labelView;
        // The label is looked up by its id after it is added; if the result is not a TextView, the
        // generator gets a null textView and no text appearance is applied.
        View found = rotationLayout.findViewById(R.id.amu_text);
        TextView textView;
        if (found instanceof TextView) {
            textView = (TextView) found;
        } else {
            textView = null;
        }
        this.clusterIconGenerator.textView = textView;
        if (textView != null) {
            textView.setTextAppearance(context, R.style.amu_ClusterIcon_TextAppearance);
        }
        this.backgroundDot = new ShapeDrawable(new OvalShape());
        ShapeDrawable outline = new ShapeDrawable(new OvalShape());
        outline.getPaint().setColor(-601548);
        // Layer 0 is the outline and layer 1 is the dot drawn over it; insetting layer 1 by 3dp
        // below leaves a 3dp ring of the outline color visible.
        LayerDrawable layers = new LayerDrawable(new ShapeDrawable[]{outline, this.backgroundDot});
        padding = (int) (3.0F * this.density);
        layers.setLayerInset(1, padding, padding, padding, padding);
        this.clusterIconGenerator.setBackground(layers);
        // Matches the size threshold of 12 checked in shouldRenderAsCluster.
        this.minClusterSize = 12;
        // Replaces the 12dp padding set on the label earlier, because contentView is that same
        // label.
        padding = (int) (8.0F * this.density);
        this.clusterIconGenerator.contentView.setPadding(padding, padding, padding, padding);
    }

    @Override
    public final int getClusterColor(int clusterSize) {
        return Color.parseColor("#FFF44336");
    }

    @Override
    public final void onBeforeItemRendered(MapItem item, MarkerOptions options) {
        CachedMarker marker = (CachedMarker) item;
        options.title(marker.title);
        options.snippet(marker.snippet);

        // If building the descriptor throws, the trace is printed and the options keep no custom
        // icon, but rendering still continues to the super call.
        try {
            // Inclusive threshold: magnitude 5.0 gets magenta and 4.9 gets red.
            if (marker.quake.magnitude >= 5.0D) {
                options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
            } else {
                options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after title, snippet and icon are set, so the base class sees the fully filled
        // options.
        super.onBeforeItemRendered(marker, options);
    }

    @Override
    public final void onBeforeClusterRendered(MarkerCluster cluster, MarkerOptions options) {
        // Cache miss path: the dot color is set first because backgroundDot is shared, and the
        // resulting descriptor is stored under the bucket so later clusters and onClusterUpdated
        // reuse it.
        int bucket = ClusterRendererBase.getBucket(cluster);
        BitmapDescriptor descriptor = this.iconCache.get(bucket);
        if (descriptor == null) {
            this.backgroundDot.getPaint().setColor(Color.parseColor("#FFF44336"));
            String text = ClusterRendererBase.getClusterText(bucket);
            this.clusterIconGenerator.makeIcon(text);
            descriptor = BitmapDescriptorFactory.fromBitmap(this.clusterIconGenerator.makeIcon(ClusterRendererBase.getClusterText(bucket)));
            this.iconCache.put(bucket, descriptor);
        }

        options.icon(descriptor);
    }

    @Override
    public final void onItemRendered(MapItem item, Marker marker) {
        // Stores the quake id as the marker's tag; onItemUpdated changes only the title, the
        // snippet and the icon, so the tag stays as it is.
        marker.setTag(((CachedMarker) item).quake.id);
    }

    @Override
    public final void onItemUpdated(MapItem item, Marker marker) {
        // Applies the same title, snippet and magnitude-based icon rules as onBeforeItemRendered,
        // but directly to the live marker and without a super call.
        CachedMarker cached = (CachedMarker) item;
        marker.setTitle(cached.title);
        marker.setSnippet(cached.snippet);

        try {
            if (cached.quake.magnitude >= 5.0D) {
                marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
            } else {
                marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onClusterUpdated(MarkerCluster cluster, Marker marker) {
        // Uses the same bucket-keyed cache as onBeforeClusterRendered, so an updated cluster shows
        // the same icon as a newly rendered cluster in its bucket.
        int bucket = ClusterRendererBase.getBucket(cluster);
        BitmapDescriptor descriptor = this.iconCache.get(bucket);
        if (descriptor == null) {
            this.backgroundDot.getPaint().setColor(Color.parseColor("#FFF44336"));
            String text = ClusterRendererBase.getClusterText(bucket);
            this.clusterIconGenerator.makeIcon(text);
            descriptor = BitmapDescriptorFactory.fromBitmap(this.clusterIconGenerator.makeIcon(ClusterRendererBase.getClusterText(bucket)));
            this.iconCache.put(bucket, descriptor);
        }

        marker.setIcon(descriptor);
    }

    // A cluster holding any item inside this coordinate box is never drawn as a cluster
    @Override
    public final boolean shouldRenderAsCluster(MarkerCluster cluster) {
        boolean inRegion = false;

        // Every item is checked without an early exit, and a single match is enough to block
        // clustering.
        for (CachedMarker marker : (Collection<CachedMarker>) cluster.getItems()) {
            Quake quake = marker.quake;
            double latitude = quake.latitude;
            // Both bounds are inclusive: latitude -53..-12 and longitude 102..175; for example, a
            // quake at -33.9, 151.2 sets inRegion.
            if (latitude <= -12.0D && latitude >= -53.0D) {
                double longitude = quake.longitude;
                if (longitude >= 102.0D && longitude <= 175.0D) {
                    inRegion = true;
                }
            }
        }

        // Outside the box, a cluster of 15 returns true and a cluster of 11 returns false.
        return !inRegion && cluster.getSize() >= 12;
    }
}
