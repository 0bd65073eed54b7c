package unnamed;

import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Lays a window out edge to edge: the content draws behind transparent system bars, and the
 * screens' insets listeners keep their views clear of them.
 */
public final class EdgeToEdge {

    public static void enable(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
