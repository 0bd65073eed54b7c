package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Sets a view's left and right padding to the given start and end padding plus the side insets,
 * keeping its top and bottom padding. The insets are returned unchanged.
 */
public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final int start;
    public final int end;

    public PaddingInsetsListener(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(647);
        view.setPadding(start + insets.left, view.getPaddingTop(), end + insets.right, view.getPaddingBottom());
        return windowInsets;
    }
}
