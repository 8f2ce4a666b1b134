package com.prirero.android.fragments

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller as ContextScroller

class ScrollToTopScroller(context: Context)
    : ContextScroller(context) {
    /**
     * Fixed snap preference of -1, whatever the scroll direction.
     */
    override fun getVerticalSnapPreference() = -1
}
