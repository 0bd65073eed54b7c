package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Sets a view's left, right and bottom margins to its original margins plus the system bar and
 * cutout insets. The top margin is left alone. The insets are returned unchanged.
 */
public final class MarginInsetsListener implements OnApplyWindowInsetsListener {
    public final int leftMargin;
    public final int rightMargin;
    public final int bottomMargin;

    public MarginInsetsListener(int leftMargin, int rightMargin, int bottomMargin) {
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(647);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = leftMargin + insets.left;
        params.rightMargin = rightMargin + insets.right;
        params.bottomMargin = bottomMargin + insets.bottom;
        view.setLayoutParams(params);
        return windowInsets;
    }
}
