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

    public static final class AspectRatioListener implements View.OnLayoutChangeListener {
        public final float ratio;
        public int lastWidth;
        public int lastHeight;

        public final WeakReference<AspectRatioLayout> owner;

        public WeakReference viewRef;

        public AspectRatioListener(AspectRatioLayout host, float f) {
            this.ratio = f;
            this.owner = new WeakReference<>(host);
        }

        @Override // android.view.View.OnLayoutChangeListener
        public void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
            if (v != null) {
                int i9 = i3 - i;
                int i10 = i4 - i2;
                if (i9 != this.lastWidth || i10 != this.lastHeight) {
                    // The owner is held weakly, so this listener never keeps the layout alive;
                    // once it is collected, layout changes are ignored.
                    View view = this.owner.get();
                    if (view != null) {
                        this.lastWidth = i9;
                        this.lastHeight = i10;
                        // For example, width 200, height 100, ratio 1.5 gives 100*200*1.5/200 =
                        // 150. A zero width gives NaN, which the int cast turns into 0.
                        int i11 = (int) (i10 * i9 * this.ratio / i9);
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // Existing params are resized in place; new ones are made only when none
                        // exist.
                        if (layoutParams != null) {
                            layoutParams.width = i9;
                            layoutParams.height = i11;
                            view.requestLayout();
                            return;
                        }
                        view.setLayoutParams(new ViewGroup.LayoutParams(i9, i11));
                    }
                }
            }
        }
    }
}
