/*
 * Holds a mutable string defaulting to empty, plus a callback that drives a view through show and
 * hide animators.
 */
package o

import android.view.View

class TextProperty : AnalyticsProperty() {
    var value: String = ""

    class AnimatedShowHideCallback : ShowHideCallback {
        private lateinit var click: VisibilityAnimator
        private constructor()

        constructor(click: VisibilityAnimator) { this.click = click }

        override fun show() {
            // Cancelling a running hide first keeps the two animations from running together.
            click.hideAnimator.cancel()

            // Reveal the view only when it is currently invisible
            if (click.view.visibility == View.INVISIBLE) {
                click.view.visibility = View.VISIBLE
                click.prepare()
                click.showAnimator.start()
            }
        }

        /**
         * Unlike show, hide checks no visibility, so every call prepares and restarts the hide
         * animation.
         */
        override fun hide() {
            click.prepare()
            click.hideAnimator.start()
        }
    }
}
