/*
 * Copies each animation frame's float value into the drawable's animatedValue field, then
 * invalidates the drawable so it redraws using that value.
 */
package o;

import android.animation.ValueAnimator;

public final class OrchestratorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  private AnimatedDrawable orchestrator;

  public OrchestratorAnimationListener(AnimatedDrawable orchestrator) {
    this.orchestrator = orchestrator;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animation) {
    AnimatedDrawable target = orchestrator;
    // The animator must produce Float values; any other type throws ClassCastException here.
    float f = ((Float) animation.getAnimatedValue()).floatValue();
    target.animatedValue = f;
    target.invalidateSelf();
  }
}
