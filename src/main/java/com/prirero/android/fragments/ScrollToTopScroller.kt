package com.prirero.android.fragments

import android.content.Context

import common.ContextScroller

class ScrollToTopScroller(context: Context)
    : ContextScroller(context) {
    /**
     * Fixed snap preference of -1, whatever the scroll direction.
     */
    override fun getSnapPreference() = -1
}
