/*
 * Passes a Fragment and a tag to BaseFragmentWrapper and adds no behaviour.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentWrapper extends BaseFragmentWrapper {
    public FragmentWrapper(Fragment fragment, String tag) {
        super(fragment, tag);
    }
}
