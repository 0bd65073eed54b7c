package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.evlalor.myearthquakealerts.controllers.PrivacyPolicyActivity;

/**
 * Hands the privacy page's WebView insets to the page: the left, right and bottom insets, in CSS
 * pixels, become the activity's body padding, which it injects once the page has loaded. The view
 * itself is not padded, and the insets are returned unchanged.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final PrivacyPolicyActivity activity;
    public final int kind;

    public InsetsListener(PrivacyPolicyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(647);
        float density = view.getResources().getDisplayMetrics().density;
        activity.paddingLeft = Math.round(insets.left / density);
        activity.paddingRight = Math.round(insets.right / density);
        activity.paddingBottom = Math.round(insets.bottom / density);
        activity.updateWebViewPadding();
        return windowInsets;
    }
}
