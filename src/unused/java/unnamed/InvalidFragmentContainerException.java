/*
 * Fragment violation describing an attempt to add a fragment to a container that is not a
 * FragmentContainerView; the message names both, and the container is kept in a field.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class InvalidFragmentContainerException extends FragmentViolation {
    public final ViewGroup container;

    public InvalidFragmentContainerException(Fragment fragment, ViewGroup viewGroup) {
        super(fragment, "Attempting to add fragment " + fragment + " to container " + viewGroup + " which is not a FragmentContainerView");
        this.container = viewGroup;
    }
}
