package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around each quake card of the recent and search lists: 4 dp on every side, so
 * neighbouring cards stand 8 dp apart.
 */
public final class EarthquakeItemSpacing extends RecyclerView.ItemDecoration {
    public final int spacing;

    public EarthquakeItemSpacing(Context context) {
        this.spacing = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
