/*
 * Fills the given Point with the display's full real size through the deprecated getRealSize call.
 */
package o

import android.graphics.Point
import android.view.Display

object DisplaySizer {
    fun realSize(display: Display, point: Point) {
        @Suppress("DEPRECATION")
        display.getRealSize(point)
    }
}
