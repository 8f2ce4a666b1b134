package o

import android.animation.ValueAnimator
import android.view.View

/** Grows or shrinks a view's height to a target, animated. */
object ExpandAnimator {
    fun animateHeight(view: View, targetHeight: Int) {
        ValueAnimator.ofInt(view.height, targetHeight).apply {
            duration = 300L
            addUpdateListener {
                view.layoutParams = view.layoutParams.apply { height = it.animatedValue as Int }
            }
            start()
        }
    }
}
