package com.prirero.android.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView

/**
 * Shows the view when the animation starts, or hides it and drops its click listener when the animation ends.
 */
class BlocksListNavFragmentVisibilityListener internal constructor(
    private val show: Boolean,
    private val  view: TextView
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        // Shown at the start so the animation runs on a visible view; hiding waits until the
        // animation ends.
        if (show) {
            view.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!show) {
            view.visibility = View.GONE
            view.setOnClickListener(null)
        }
    }

}
