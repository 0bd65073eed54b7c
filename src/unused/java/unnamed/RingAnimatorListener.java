/*
 * Drives the repeating cycle of a progress ring. Each repeat completes the current frame, starts
 * the next cycle from the ring's present trim and rotation, and moves to the next colour.
 */
package unnamed;

import android.animation.Animator;

public final class RingAnimatorListener implements Animator.AnimatorListener {
    public final ProgressRingDrawable owner;
    public final ProgressRingDrawable.Ring state;

    public RingAnimatorListener(ProgressRingDrawable drawable, ProgressRingDrawable.Ring ring) {
        this.owner = drawable;
        this.state = ring;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        this.owner.applyTransformation(1.0f, this.state, true);
        ProgressRingDrawable.Ring ring = this.state;
        ring.startingStartTrim = ring.startTrim;
        ring.startingEndTrim = ring.endTrim;
        ring.startingRotation = ring.rotation;
        int[] colors = ring.colors;
        // Colours cycle with wrap-around: with three colours, index 2 goes to 0.
        int nextIndex = (ring.colorIndex + 1) % colors.length;
        ring.colorIndex = nextIndex;
        ring.currentColor = colors[nextIndex];
        ProgressRingDrawable drawable = this.owner;
        // A pending finish clears the flag and restarts the animator once. Otherwise the repeat is
        // counted in rotationCount, which onAnimationStart resets to 0.
        if (drawable.finishing) {
            drawable.finishing = false;
            animator.cancel();
            animator.setDuration(1332L);
            animator.start();
        } else {
            drawable.rotationCount += 1.0f;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.rotationCount = 0.0f;
    }
}
