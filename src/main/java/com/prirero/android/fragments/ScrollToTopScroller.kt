/*
 * A smooth scroller that brings the target view to the top of the list, because -1 is
 * SNAP_TO_START.
 */
package com.prirero.android.fragments

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

class ScrollToTopScroller(context: Context)
    : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference() = -1
}
