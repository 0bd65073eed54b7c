/*
 * Once the map is ready, pads its left and right edges by the given insets and leaves the top and
 * bottom unpadded.
 */
package unnamed;

import androidx.core.graphics.Insets;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class PaddingCallback implements OnMapReadyCallback {

    /**
     * Kept from construction and read only when the map reports ready.
     */
    private final Insets insets;

    public PaddingCallback(Insets insets) {
        this.insets = insets;
    }

    @Override // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap googleMap) {
        googleMap.setPadding(this.insets.left, 0, this.insets.right, 0);
    }
}
