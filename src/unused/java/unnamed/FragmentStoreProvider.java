/*
 * Thin subclass of FragmentInfo that passes its fragment and string straight to the parent
 * constructor.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentStoreProvider extends FragmentInfo {
    public FragmentStoreProvider(Fragment fragment, String str) {
        super(fragment, str);
    }
}
