/*
 * Loops an animation: when the animator ends, the owning cycle prepares its next run and the same
 * animator is started again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final AnimationCycle owner;

    public AnimatorEndListener(AnimationCycle owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AnimationCycle owner = this.owner;
        // Preparation runs before start so the restarted animator uses the new cycle's setup.
        owner.prepareNextCycle();
        owner.animator.start();
    }
}
