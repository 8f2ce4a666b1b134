/*
 * Holds pairs of state specs and animators (tuples), the last tuple matched, and the animator now
 * running. The constructor builds animationListener, which clears runningAnimator when that same
 * animator ends.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class StateListAnimator {
    public ValueAnimator runningAnimator = null;
    public final Animator.AnimatorListener animationListener;
    public final ArrayList<Tuple> tuples = new ArrayList<>();
    public Tuple lastMatch = null;

    public static final class Tuple {
        public final int[] specs;
        public final ValueAnimator animator;

        public Tuple(int[] iArr, ValueAnimator valueAnimator) {
            this.specs = iArr;
            this.animator = valueAnimator;
        }
    }

    public StateListAnimator() {
        this.animationListener = new AnimationEndListener();
    }

    /**
     * The check compares by identity, so when an animator that is no longer the running one ends,
     * runningAnimator keeps its value.
     */
    private final class AnimationEndListener extends AnimatorListenerAdapter {
        @Override
        public final void onAnimationEnd(Animator animator) {
            // Forget the running animator once it has finished.
            if (runningAnimator == animator) {
                runningAnimator = null;
            }
        }
    }
}
