/*
 * A frame view that keeps its own size tied to a size reported through layout-change callbacks. An
 * AspectRatioListener holds the ratio and a weak link back to the layout. When the observed view's
 * size changes, the listener rewrites the layout's width and height.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class AspectRatioLayout extends ViewBase {
    public AspectRatioListener aspectListener;

    public AspectRatioLayout(Context context) {
        super(context);
    }

    /**
     * It resizes the owning layout, not the view passed to onLayoutChange, so it can be attached
     * to any view whose size the layout should follow.
     */
    public static final class AspectRatioListener implements View.OnLayoutChangeListener {
        public final float ratio;
        public int lastWidth;
        public int lastHeight;

        /**
         * Weak, so the listener does not keep a detached layout alive; once the layout is
         * collected, size changes are ignored.
         */
        public final WeakReference<AspectRatioLayout> owner;

        public WeakReference viewRef;

        public AspectRatioListener(AspectRatioLayout host, float ratio) {
            this.ratio = ratio;
            this.owner = new WeakReference<>(host);
        }

        @Override // android.view.View.OnLayoutChangeListener
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (v != null) {
                int width = right - left;
                int height = bottom - top;
                // The stored size is updated only after the owner is confirmed alive, so an
                // unchanged size causes no relayout and cannot loop through requestLayout.
                if (width != this.lastWidth || height != this.lastHeight) {
                    View view = this.owner.get();
                    if (view != null) {
                        this.lastWidth = width;
                        this.lastHeight = height;
                        // This reduces to height times ratio: height 100, width 200 and ratio 0.5
                        // give 100*200*0.5/200 = 50. A width of 0 gives 0/0, which is NaN in float
                        // and casts to 0.
                        int newHeight = (int) (height * width * this.ratio / width);
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // Existing params are edited in place and need an explicit requestLayout;
                        // otherwise new params are installed through setLayoutParams.
                        if (layoutParams != null) {
                            layoutParams.width = width;
                            layoutParams.height = newHeight;
                            view.requestLayout();
                            return;
                        }
                        view.setLayoutParams(new ViewGroup.LayoutParams(width, newHeight));
                    }
                }
            }
        }
    }
}
