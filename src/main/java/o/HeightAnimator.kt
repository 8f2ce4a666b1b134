package o

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

object HeightAnimator {

    @JvmStatic
    fun animateHeight(view: View, targetHeight: Int): Unit {
        // Starts from the current laid-out height, which is 0 for a view that has never been laid
        // out.
        val startValue = view.height

        // force view visible
        view.visibility = View.VISIBLE

        // animate height from start value to new height per target, over a full second
        val animator = ValueAnimator.ofInt(startValue, targetHeight).apply {
            // Each frame writes layoutParams.height and requests layout, so the view must already
            // have layout params.
            addUpdateListener { animator -> view.layoutParams.height = animator.animatedValue as Int; view.requestLayout() }
            interpolator = DecelerateInterpolator()
            duration = 1000L
        }

        animator.start()
    }
}
