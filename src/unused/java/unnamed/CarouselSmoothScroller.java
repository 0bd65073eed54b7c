/*
 * A smooth scroller for a CarouselLayoutManager. The vector from a comes straight from the layout
 * manager's a. f and g compute the same offset, p minus M0 for the view's adapter position, but f
 * only when P0 returns true and g only when it returns false, so at most one of them is non-zero
 * at a time.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends androidx.recyclerview.widget.o {
    public final CarouselLayoutManager layoutManager;

    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final PointF a(int i) {
        return this.layoutManager.a(i);
    }

    @Override
    public final int f(int i, View view) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // Returns 0 while u is null or when P0 does not hold, so this method asks for no movement
        // in that state.
        if (carouselLayoutManager.u != null && carouselLayoutManager.P0()) {
            int position = RecyclerView.o.G(view);
            float offset = carouselLayoutManager.M0(position, carouselLayoutManager.L0(position));
            // The cast truncates the float difference toward zero.
            return (int) (carouselLayoutManager.p - offset);
        }
        return 0;
    }

    @Override
    public final int g(int i, View view) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        if (carouselLayoutManager.u != null && !carouselLayoutManager.P0()) {
            int position = RecyclerView.o.G(view);
            float offset = carouselLayoutManager.M0(position, carouselLayoutManager.L0(position));
            return (int) (carouselLayoutManager.p - offset);
        }
        return 0;
    }
}
