/*
 * Builds a divider element from a config inside a LinearLayout and checks the view it produces:
 * its id, background colour, height and margins. Config values that are not set fall back to grey,
 * 1 dp thick and 8 dp on each side.
 */
package com.prirero.android.cardblock.elements.divider

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import com.lpl.lpleventsv2.R
import com.prirero.android.cardblock.elements.CardElementMargin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DividerElementViewImplTest {

    /**
     * The config is assigned before setupView, which gets a LinearLayout parent. The tests cast
     * the resulting layoutParams to LinearLayout.LayoutParams.
     */
    private fun build(config: DividerElementConfig): android.view.View {
        val element = DividerElementViewImpl()
        element.cardElementConfig = config
        element.setupView(LinearLayout(RuntimeEnvironment.getApplication()))
        return element.view
    }

    @Test
    fun unconfiguredDividerIsGreyOneDpWithEightDpMargins() {
        val view = build(DividerElementConfig())

        assertEquals(R.id.cb_divider_view, view.id)
        assertEquals(Color.parseColor("#808080"), (view.background as ColorDrawable).color)
        val params = view.layoutParams as LinearLayout.LayoutParams
        val density = view.resources.displayMetrics.density
        // Expected pixels are dp times density, rounded. At density 1.5, 1 dp gives round(1.5) = 2
        // px and 8 dp gives 12 px.
        assertEquals(Math.round(1 * density), params.height)
        assertEquals(listOf(8, 8, 8, 8).map { Math.round(it * density) },
            listOf(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin))
    }

    @Test
    fun configuredValuesWinAndMissingSidesGetTheDefault() {
        // Only left and top are set, and left is 0, so the expected 0 shows a zero is kept rather
        // than replaced by the default. Right and bottom are unset and expect 8.
        val margin = CardElementMargin().apply { leftMargin = 0; topMargin = 4 }
        val view = build(DividerElementConfig().apply {
            color = "#ff0000"; thickness = 3; cardElementMargin = margin
        })

        assertEquals(Color.RED, (view.background as ColorDrawable).color)
        val params = view.layoutParams as LinearLayout.LayoutParams
        val density = view.resources.displayMetrics.density
        assertEquals(Math.round(3 * density), params.height)
        assertEquals(listOf(0, 4, 8, 8).map { Math.round(it * density) },
            listOf(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin))
    }
}
