/*
 * Each animation frame copies the animator's current Float value into the ProgressView's progress
 * field, then invalidates the view so it redraws at the new progress.
 */
package o;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private ProgressView view;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ProgressView progressView = this.view;
        progressView.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        progressView.invalidate();
    }

    public ProgressUpdateListener(ProgressView progressView) {
        this.view = progressView;
    }
}
