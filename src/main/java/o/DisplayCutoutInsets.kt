/*
 * Exposes the four safe-inset distances of a DisplayCutout, one edge per function, each read
 * straight from the cutout's own property.
 */
package o

import android.view.DisplayCutout

object DisplayCutoutInsets {
    fun left(displayCutout: DisplayCutout): Int = displayCutout.safeInsetLeft

    fun top(displayCutout: DisplayCutout): Int = displayCutout.safeInsetTop

    fun right(displayCutout: DisplayCutout): Int = displayCutout.safeInsetRight

    fun bottom(displayCutout: DisplayCutout): Int = displayCutout.safeInsetBottom
}
