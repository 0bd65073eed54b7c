/*
 * Fragment record subtype that adds nothing and hands the fragment and string to its parent.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentRequest extends FragmentRecord {
    public FragmentRequest(Fragment fragment, String str) {
        super(fragment, str);
    }
}
