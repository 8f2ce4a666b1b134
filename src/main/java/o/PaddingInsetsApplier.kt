/*
 * Adds the chosen system window insets to a view's padding and maps left and right to start or end
 * by layout direction. It then passes the same padding object to an optional next applier.
 */
package o

import android.view.View
import o.GapBuffer.InsetsApplier
import o.GapBuffer.Padding

class PaddingInsetsApplier(
  private val includeBottom: Boolean,
  private val includeStart: Boolean,
  private val includeEnd: Boolean,
  private val next: InsetsApplier?
) : InsetsApplier {
  override fun applyInsets(view: View, insets: BehaviorParams, padding: Padding):
    BehaviorParams {
    if (includeBottom) {
      padding.bottom += insets.systemWindowInsetBottom
    }

    // In right-to-left layout the left inset belongs to the end side. For example, a left inset of
    // 24 with includeStart set adds 24 to padding.end.
    val rtl = view.layoutDirectionCompat() == View.LAYOUT_DIRECTION_RTL
    if (includeStart) {
      if (rtl) {
        padding.end += insets.systemWindowInsetLeft
      } else {
        padding.start += insets.systemWindowInsetLeft
      }
    }

    if (includeEnd) {
      if (rtl) {
        padding.start += insets.systemWindowInsetRight
      } else {
        padding.end += insets.systemWindowInsetRight
      }
    }

    view.setPaddingRelativeCompat(padding.start, padding.top, padding.end, padding.bottom)
    // The next applier gets the already enlarged padding, so its increments add to these; with no
    // next applier the insets are returned as received.
    return next?.applyInsets(view, insets, padding) ?: insets
  }
}
