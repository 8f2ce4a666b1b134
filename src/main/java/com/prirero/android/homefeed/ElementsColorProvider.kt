package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState as RowsState
import androidx.compose.ui.graphics.Color as ColorUtils

/**
 * Picks the toolbar element colour from the boolean selection state. It is read again on every
 * call, so the colour follows later state changes.
 */
internal class ElementsColorProvider(
    state: RowsState<Boolean>,
) : Function0<ColorUtils> {
    private final val handle: RowsState<Boolean>
    override fun invoke(): ColorUtils {
        val color: ColorUtils
        // When selected, a fixed opaque colour is used. Otherwise the base colour is used at 90%
        // alpha.
        if (HomeFeedComposeFragment.collapsingToolbarSelected(this.handle)) {
            // Opaque ARGB value 0xFF18191A
            color = ColorUtils(4279769370L)
        } else {
            color = ColorUtils.White.copy(alpha = 0.9f)
        }
        return color
    }

    init {
        this.handle = state
    }
}
