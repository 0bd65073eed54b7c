/*
 * Hides the owner's view through its controller once an animation ends, including when the
 * animation was cancelled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final AnimatedView owner;
    public HideOnAnimationEndListener(AnimatedView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.controller.setVisible(false);
    }
}
