/*
 * Passes a fragment and placement id through to FragmentTarget unchanged.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentTargetWrapper extends FragmentTarget {
    public FragmentTargetWrapper(Fragment fragment, String placementId) {
        super(fragment, placementId);
    }
}
