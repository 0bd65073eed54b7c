/*
 * Global layout listener that, on each layout pass of the observed tree, calls a static method of
 * the view class with the view it was built for.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final com.vungle.ads.internal.ui.view.d view;

    public ViewLayoutListener(com.vungle.ads.internal.ui.view.d view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        com.vungle.ads.internal.ui.view.d.a(this.view);
    }
}
