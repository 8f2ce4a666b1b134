/*
 * Abstract base for controllers of an Animator subtype, holding a two-element float buffer, a
 * one-element int buffer and the AnimationTarget that subclasses drive through prepare, start,
 * update, end, cancel and reset.
 */
package app;

import android.animation.Animator;

abstract class AnimatorController<T extends Animator> {
    protected final int[] intValues;
    protected final float[] floatValues;
    protected AnimationTarget target;

    protected AnimatorController() {
        super();
        this.floatValues = new float[2];
        this.intValues = new int[1];
    }

    abstract void cancel();

    abstract void prepare();

    public abstract void end();

    public abstract void start();

    abstract void reset();

    public abstract void update(AnimationCallbacks.Callback callback);

    protected final void setTarget(AnimationTarget target) {
        this.target = target;
    }
}
