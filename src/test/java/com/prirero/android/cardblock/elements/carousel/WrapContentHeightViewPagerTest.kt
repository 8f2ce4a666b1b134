/*
 * Enables wrap-content height on a pager holding two plain views of minimum height 120 and 300. It
 * then checks that the pager measures to the taller one.
 */
package com.prirero.android.cardblock.elements.carousel

import android.view.View
import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WrapContentHeightViewPagerTest {

    @Test
    fun withWrappingOnThePagerIsAsTallAsItsTallestCardEvenPastAnAtMostLimit() {
        val context = RuntimeEnvironment.getApplication()
        val pager = WrapContentHeightViewPager(context)
        listOf(120, 300).forEach { height -> pager.addView(View(context).apply { minimumHeight = height }) }

        pager.enableHeightWrapContent()
        // Width is exactly 400, but height is offered at most 200, so a result of 300 proves the
        // pager goes past the AT_MOST limit.
        pager.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST))

        assertEquals(300, pager.measuredHeight)
    }
}
