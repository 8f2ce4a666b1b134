/*
 * Animates a view's translation from a start to an end value and lets a later run pick up where an
 * interrupted one stopped. createAnimator reads any position saved in the static view's
 * transition_position tag, moves the view to the start, and hooks one PositionListener to both the
 * animator and the SceneTransition. On cancel the listener writes the reached position back to
 * that tag. At transition end, and while paused, it puts back the translation the view had before
 * createAnimator ran.
 */
package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.os.Build
import android.view.View
import com.lpl.lpleventsv2.R

class AnimationBounds(private val isDocked: Boolean, @JvmField val left: Int, private val width: Int, @JvmField val height: Int) {

  /**
   * startX and startY here receive the view's translation from before the animation, not the
   * animation's start values.
   */
  internal class PositionListener(private val animatedView: View, private val mStaticView: View, currentX: Int, currentY: Int, private val startX: Float, private val startY: Float) : AnimatorListenerAdapter(), SceneTransition.Listener {

    /**
     * The translation is already at the start value here, so this offset turns any later
     * translation into a position. Example: currentX 130 and translationX 30 give 100.
     */
    private val offsetX: Int = currentX - Math.round(animatedView.translationX)
    private val offsetY: Int = currentY - Math.round(animatedView.translationY)
    /**
     * Reading the tag and clearing it in init means a saved position is used only once.
     */
    private var viewPosition: IntArray? = mStaticView.getTag(R.id.transition_position) as IntArray?

    private var pausedX: Float = 0.toFloat()
    private var pausedY: Float = 0.toFloat()

    init {
      if (viewPosition != null) {
        mStaticView.setTag(R.id.transition_position, null)
      }
    }

    override fun onTransitionStart() {

    }

    /**
     * Puts back the pre-animation translation and unregisters, so the listener does not fire on
     * later transitions.
     */
    override fun onTransitionEnd(transition: SceneTransition) {
      animatedView.translationX = startX
      animatedView.translationY = startY
      transition.removeListener(this)
    }

    override fun onTransitionCancel() {

    }

    override fun onTransitionPause() {

    }

    override fun onTransitionResume(transition: SceneTransition) {

    }

    /**
     * Saves the position reached so the next createAnimator starts from it. With offset 100 and
     * translationX 12, it stores 112.
     */
    override fun onAnimationCancel(animation: Animator) {
      if (viewPosition == null) {
        viewPosition = IntArray(2)
      }
      viewPosition!![0] = Math.round(offsetX + animatedView.translationX)
      viewPosition!![1] = Math.round(offsetY + animatedView.translationY)
      mStaticView.setTag(R.id.transition_position, viewPosition)
    }

    /**
     * While paused, the view shows its pre-animation translation, and the animated values are kept
     * for resume.
     */
    override fun onAnimationPause(animator: Animator) {
      pausedX = animatedView.translationX
      pausedY = animatedView.translationY
      animatedView.translationX = startX
      animatedView.translationY = startY
    }

    override fun onAnimationResume(animator: Animator) {
      animatedView.translationX = pausedX
      animatedView.translationY = pausedY
    }
  }

  companion object {

    /**
     * Creates an animator that translates the view from its start to its end translation,
     * or returns null when there is nothing to move.
     */
    @JvmStatic
    fun createAnimator(animatedView: View, vals: TransitionViewValues, left: Int, top: Int, startX: Float, startY: Float, endX: Float, endY: Float, interpolator: TimeInterpolator?, transition: SceneTransition): Animator? {
      var startX = startX
      var startY = startY
      // The translation before this call, restored later by the listener.
      val terminalX = animatedView.translationX
      val terminalY = animatedView.translationY
      val staticViewPosition = vals.view.getTag(R.id.transition_position) as IntArray?
      if (staticViewPosition != null) {
        /** Continues from the position saved by an interrupted animation. */
        startX = terminalX + (staticViewPosition[0] - left)
        startY = terminalY + (staticViewPosition[1] - top)
      }

      // With left 100, terminalX 0 and a saved x of 130, startX becomes 30, dist 30, and the
      // listener gets currentX 130.
      val dist = Math.round(startX - terminalX)
      val distY = Math.round(startY - terminalY)
      // The view is moved to the start even when null is returned below.
      animatedView.translationX = startX
      animatedView.translationY = startY
      if (startX == endX && startY == endY) {
        return null
      }

      val difference = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startX, endX)
      val differenceY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY, endY)
      val animator = ObjectAnimator.ofPropertyValuesHolder(animatedView, difference, differenceY)
      val listener = PositionListener(animatedView, vals.view, left + dist, top + distY, terminalX, terminalY)
      transition.addListener(listener)
      animator.addListener(listener)
      // Pause listeners on Animator exist only from KitKat, so older devices get no pause
      // handling.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        animator.addPauseListener(listener)
      }
      animator.interpolator = interpolator
      return animator
    }
  }
}
