/*
 * Each call returns a color chosen by the collapsing-toolbar selection state: a fixed opaque value
 * when the toolbar is selected, otherwise the base color at reduced alpha. The result is boxed
 * before it is returned.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function0
import o.RowsState
import o.ColorUtils

internal class ElementsColorProvider(
    state: RowsState<Boolean>,
) : Function0<ColorUtils> {
    private final val handle: RowsState<Boolean>
    override fun invoke(): ColorUtils {
        val color: Long
        if (HomeFeedComposeFragment.collapsingToolbarSelected(this.handle)) {
            // Opaque ARGB value packed into the upper 32 bits
            color = ColorUtils.ofValue((4279769370L.toULong() and 0xffffffffUL) shl 32)
        } else {
            val defaults = ColorUtils.defaults
            // Alpha 0.9 leaves the base color slightly translucent while the toolbar is not
            // selected.
            color = ColorUtils.withAlpha(ColorUtils.baseColor(), 0.9f)
        }
        return ColorUtils.box(color)
    }

    init {
        this.handle = state
    }
}
