/*
 * Forwards each frame of an integer animation to the target it was built with, so the target's
 * value follows the running animator.
 */
package o;

import android.animation.ValueAnimator;

final class ExtraLayoutSpaceAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private AnimatedValueTarget owner;

    ExtraLayoutSpaceAnimatorListener(AnimatedValueTarget extraLayoutSpace) {
        this.owner = extraLayoutSpace;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes the animator produces Integer values; any other type throws here.
        this.owner.setAnimatedValue(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
