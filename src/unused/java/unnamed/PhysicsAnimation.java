/*
 * Animates one float property of a target with a spring, one frame at a time. The per-thread
 * FrameCallbackHandler calls doAnimationFrame with a frame time. The first call only records that
 * time and writes the current value; later calls advance value and velocity through the
 * SpringDrivenAnimation spring model and clamp the result. Once the spring settles, the animation
 * takes itself out of the shared handler's callback lists, resets its frame clock and notifies end
 * listeners. setPropertyValue is the single point where values reach the target and update
 * listeners run.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public abstract class PhysicsAnimation<T extends PhysicsAnimation<T>> implements FrameCallbackHandler.FrameCallback {
    /**
     * Each of these properties casts the target to View and reads or writes the matching View
     * attribute. The constructor compares against them by identity to choose minVisibleChange.
     */
    public static final FloatProperty ALPHA = new FloatProperty(11) {
        @Override
        public final float readFloat(PropertyTarget object) {
            return ((View) object).getAlpha();
        }

        @Override
        public final void writeFloatValue(PropertyTarget object, float value) {
            ((View) object).setAlpha(value);
        }
    };
    public static final FloatProperty ROTATION = new FloatProperty(11) {
        @Override
        public final float readFloat(PropertyTarget object) {
            return ((View) object).getRotation();
        }

        @Override
        public final void writeFloatValue(PropertyTarget object, float value) {
            ((View) object).setRotation(value);
        }
    };
    public static final FloatProperty ROTATION_X = new FloatProperty(11) {
        @Override
        public final float readFloat(PropertyTarget object) {
            return ((View) object).getRotationX();
        }

        @Override
        public final void writeFloatValue(PropertyTarget object, float value) {
            ((View) object).setRotationX(value);
        }
    };
    public static final FloatProperty ROTATION_Y = new FloatProperty(11) {
        @Override
        public final float readFloat(PropertyTarget object) {
            return ((View) object).getRotationY();
        }

        @Override
        public final void writeFloatValue(PropertyTarget object, float value) {
            ((View) object).setRotationY(value);
        }
    };
    public static final FloatProperty SCALE_X = new FloatProperty(11) {
        @Override
        public final float readFloat(PropertyTarget object) {
            return ((View) object).getScaleX();
        }

        @Override
        public final void writeFloatValue(PropertyTarget object, float value) {
            ((View) object).setScaleX(value);
        }
    };
    public static final FloatProperty SCALE_Y = new FloatProperty(11) {
        @Override
        public final float readFloat(PropertyTarget object) {
            return ((View) object).getScaleY();
        }

        @Override
        public final void writeFloatValue(PropertyTarget object, float value) {
            ((View) object).setScaleY(value);
        }
    };
    /**
     * Lower clamp applied every frame. It is fixed at -Float.MAX_VALUE, so only infinities or NaN
     * are affected.
     */
    public final float minValue;
    /**
     * Starts at Float.MAX_VALUE, which is also the upper clamp.
     */
    public float value;
    public float velocity;
    /**
     * Zero means no frame has been seen yet, and the next doAnimationFrame call treats that frame
     * as the starting one.
     */
    public long lastFrameTime = 0;
    public final EncoderBase property;
    public boolean isRunning = false;
    public final float minVisibleChange;
    public final PropertyTarget target;
    /**
     * Null entries are skipped during dispatch and removed afterwards. The same holds for
     * updateListeners.
     */
    public final ArrayList<EndListener> endListeners = new ArrayList<>();
    public final ArrayList<UpdateListener> updateListeners = new ArrayList<>();

    public abstract static class FloatProperty extends EncoderBase {
        public FloatProperty(int kind) {
            super(kind);
        }
    }

    public interface EndListener {
        void onAnimationEnd();
    }

    public interface UpdateListener {
        void onAnimationUpdate();
    }

    /**
     * Rotation properties get 0.1, ALPHA gets 1/256 (0.00390625), the scale properties get 0.002,
     * and any other property gets 1.
     */
    public PhysicsAnimation(PropertyTarget target, EncoderBase property) {
        this.velocity = 0.0f;
        this.value = Float.MAX_VALUE;
        this.minValue = -3.4028235E38f;
        this.target = target;
        this.property = property;
        if (property == ROTATION || property == ROTATION_X || property == ROTATION_Y) {
            this.minVisibleChange = 0.1f;
            return;
        }
        if (property == ALPHA) {
            this.minVisibleChange = 0.00390625f;
        } else if (property == SCALE_X || property == SCALE_Y) {
            this.minVisibleChange = 0.002f;
        } else {
            this.minVisibleChange = 1.0f;
        }
    }

    /**
     * Creates the handler lazily, one per thread, so every animation on a thread shares its
     * callback lists and durationScale.
     */
    public static FrameCallbackHandler getAnimationHandler() {
        ThreadLocal<FrameCallbackHandler> threadLocal = FrameCallbackHandler.threadHandler;
        if (threadLocal.get() == null) {
            threadLocal.set(new FrameCallbackHandler(new FrameCallbackHandler.FrameProvider()));
        }
        return threadLocal.get();
    }

    @Override // unnamed.FrameCallbackHandler.FrameCallback
    public final boolean doAnimationFrame(long frameTime) {
        boolean isAtEquilibrium;
        // On the first frame there is no previous time to measure from, so it only stores the time
        // and pushes the current value to the target.
        if (this.lastFrameTime == 0) {
            this.lastFrameTime = frameTime;
            setPropertyValue(this.value);
            return false;
        }
        long deltaTime = frameTime - this.lastFrameTime;
        this.lastFrameTime = frameTime;
        // Elapsed time is divided by the handler's scale: 16 ms at scale 2 becomes 8 ms. A scale
        // of 0 turns the step into Integer.MAX_VALUE ms, so the spring runs as far as one step can
        // take it.
        float durationScale = getAnimationHandler().durationScale;
        if (durationScale == 0.0f) {
            deltaTime = Integer.MAX_VALUE;
        } else {
            deltaTime = (long) (deltaTime / durationScale);
        }
        SpringDrivenAnimation springAnimation = (SpringDrivenAnimation) this;
        // When an end was requested, the value jumps to the final position and velocity drops to
        // zero without stepping the spring. A pending target is adopted first.
        if (springAnimation.endRequested) {
            float pendingPosition = springAnimation.pendingPosition;
            if (pendingPosition != Float.MAX_VALUE) {
                springAnimation.spring.finalPosition = pendingPosition;
                springAnimation.pendingPosition = Float.MAX_VALUE;
            }
            springAnimation.value = (float) springAnimation.spring.finalPosition;
            springAnimation.velocity = 0.0f;
            springAnimation.endRequested = false;
            isAtEquilibrium = true;
        } else {
            if (springAnimation.pendingPosition != Float.MAX_VALUE) {
                // Advance half a frame toward the old target, then the rest toward the pending one
                long halfDeltaTime = deltaTime / 2;
                MassState halfStep = springAnimation.spring.updateValues(springAnimation.value, springAnimation.velocity, halfDeltaTime);
                springAnimation.spring.finalPosition = springAnimation.pendingPosition;
                springAnimation.pendingPosition = Float.MAX_VALUE;
                // The second half reuses halfDeltaTime, so an odd step loses a millisecond: 17 ms
                // becomes 8 + 8.
                MassState fullStep = springAnimation.spring.updateValues(halfStep.position, halfStep.velocity, halfDeltaTime);
                springAnimation.value = fullStep.position;
                springAnimation.velocity = fullStep.velocity;
            } else {
                MassState step = springAnimation.spring.updateValues(springAnimation.value, springAnimation.velocity, deltaTime);
                springAnimation.value = step.position;
                springAnimation.velocity = step.velocity;
            }
            float clamped = Math.max(springAnimation.value, springAnimation.minValue);
            springAnimation.value = clamped;
            springAnimation.value = Math.min(clamped, Float.MAX_VALUE);
            float velocity = springAnimation.velocity;
            SpringModel springModel = springAnimation.spring;
            springModel.getClass();
            // Settled only when speed and distance to the final position are both under the
            // spring's thresholds; the value then snaps exactly onto the final position.
            if (Math.abs(velocity) < springModel.velocityThreshold
                    && Math.abs(springAnimation.value - (float) springModel.finalPosition) < springModel.valueThreshold) {
                springAnimation.value = (float) springAnimation.spring.finalPosition;
                springAnimation.velocity = 0.0f;
                isAtEquilibrium = true;
            } else {
                isAtEquilibrium = false;
            }
        }
        // The clamp is repeated here so that the end-requested branch, which skipped the earlier
        // one, is bounded too.
        this.value = Math.min(this.value, Float.MAX_VALUE);
        float max = Math.max(this.value, this.minValue);
        this.value = max;
        setPropertyValue(max);
        // The handler slot is set to null rather than removed, so the other entries keep their
        // indices, and listDirty is raised.
        if (isAtEquilibrium) {
            this.isRunning = false;
            FrameCallbackHandler animationHandler = getAnimationHandler();
            animationHandler.pendingCallbacks.remove(this);
            int indexOf = animationHandler.callbacks.indexOf(this);
            if (indexOf >= 0) {
                animationHandler.callbacks.set(indexOf, null);
                animationHandler.listDirty = true;
            }
            // Resetting the clock means a restarted animation begins again with a first-frame-only
            // step.
            this.lastFrameTime = 0L;
            for (int i = 0; i < this.endListeners.size(); i++) {
                if (this.endListeners.get(i) != null) {
                    this.endListeners.get(i).onAnimationEnd();
                }
            }
            // Walks backwards so removing a null entry does not shift entries still to be checked.
            for (int size = this.endListeners.size() - 1; size >= 0; size--) {
                if (this.endListeners.get(size) == null) {
                    this.endListeners.remove(size);
                }
            }
            // Returning true tells the caller this animation has finished; false means it needs
            // more frames.
            return true;
        }
        return false;
    }

    /**
     * Writes the value through the property, notifies non-null update listeners, then prunes null
     * entries from the back.
     */
    public final void setPropertyValue(float value) {
        this.property.writeFloatValue(this.target, value);
        for (int i = 0; i < this.updateListeners.size(); i++) {
            if (this.updateListeners.get(i) != null) {
                this.updateListeners.get(i).onAnimationUpdate();
            }
        }
        for (int size = this.updateListeners.size() - 1; size >= 0; size--) {
            if (this.updateListeners.get(size) == null) {
                this.updateListeners.remove(size);
            }
        }
    }

    /**
     * Holds one spring step's output; updateValues returns it and doAnimationFrame copies its
     * fields into value and velocity.
     */
    public static final class MassState {
        public float position;
        public float velocity;
    }
}
