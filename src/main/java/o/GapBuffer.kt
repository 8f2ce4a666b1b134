package o

import android.graphics.PorterDuff
import android.view.View

/**
 * Text sits outside the gap [gapStart, gapEnd); positions after gapStart map to buffer indices
 * shifted by the gap length.
 */
class GapBuffer(initBuffer: CharArray, initGapStart: Int, initGapEnd: Int) {
  var buffer = initBuffer
  var gapStart = initGapStart
  var gapEnd = initGapEnd
  var capacity = initBuffer.size

  fun replace(start: Int, end: Int, text: String) {
    val delta = text.length - (end - start)
    if (delta > gapEnd - gapStart) {
      // The gap isn't large enough to accommodate the new text.
      // We need to grow the gap until it's large enough.

      val gapLength = gapEnd - gapStart
      var newCapacity = capacity shl 1
      // Doubles until the added space covers the shortfall; e.g. capacity 8, gap 1, delta 5 needs
      // 4 more, giving 16.
      while (newCapacity - capacity < delta - gapLength) newCapacity = newCapacity shl 1
      val newBuffer = CharArray(newCapacity)
      buffer.copyInto(newBuffer, 0, 0, gapStart)
      val oldTail = capacity - gapEnd
      // The tail keeps its distance from the end, so all added space joins the gap.
      val newGapEnd = newCapacity - oldTail
      buffer.copyInto(newBuffer, newGapEnd, gapEnd, gapEnd + oldTail)
      buffer = newBuffer
      capacity = newCapacity
      gapEnd = newGapEnd
    }

    if (start < gapStart && end <= gapStart) {
      // The new text is before the gap start.
      val toMove = gapStart - end
      // Chars between end and the gap move behind it, so [start, end) is absorbed into the gap.
      buffer.copyInto(buffer, gapEnd - toMove, end, gapStart)
      gapStart = start
      gapEnd -= toMove
    } else if (start < gapStart && end >= gapStart) {
      // The new text contains the gap start.
      gapEnd += (end - gapStart)
      gapStart = start
    } else {
      // The new text is after the gap start.
      val gapLength = gapEnd - gapStart
      buffer.copyInto(
        buffer,
        gapStart,
        gapEnd,
        gapEnd + (start - gapStart)
      )
      gapStart += (start - gapStart)
      // end is logical, so adding the gap length gives its buffer index and drops [start, end).
      gapEnd = end + gapLength
    }

    insertAt(text, buffer, gapStart)
    // The inserted text fills the front of the gap.
    gapStart += text.length
  }

  override fun toString(): String = buildString { append(buffer, 0, gapStart).append(buffer, gapEnd, capacity - gapEnd) }

  interface InsetsApplier {
    fun applyInsets(view: View, insets: BehaviorParams, padding: Padding): BehaviorParams
  }

  class Padding(var start: Int, var top: Int, var end: Int, var bottom: Int) {
    constructor(other: Padding) : this(other.start, other.top, other.end, other.bottom)
  }

  companion object {
    @JvmStatic
    fun applyInsetsWhenAttached(view: View, applier: InsetsApplier) {
      val padding = Padding(
        view.paddingStartCompat(),
        view.paddingTop,
        view.paddingEndCompat(),
        view.paddingBottom
      )
      // Each dispatch gets a fresh copy of the padding taken now, so repeated insets never add up.
      view.setInsetsCallback { v, insets -> applier.applyInsets(v, insets, Padding(padding)) }

      if (view.isAttached()) {
        view.requestApplyInsetsCompat()
      } else {
        // Detached views defer the request until they are attached.
        view.addOnAttachStateChangeListener(OneShotAttachListener())
      }
    }

    // Sums the vertical translation of all ancestor views.
    @JvmStatic
    fun translationYSum(view: View): Float {
      var aggregateOldTransY = 0f
      var parent = view.parent
      // Stops at the first non-View parent; the view's own translation isn't counted.
      while (parent is View) {
        val nextParent = parent
        aggregateOldTransY += nextParent.translationYCompat()
        parent = parent.parent
      }

      return aggregateOldTransY
    }

    // Maps a tint mode code to a PorterDuff mode; unknown codes yield the failover.
    @JvmStatic
    fun toPorterDuffMode(code: Int, failover: PorterDuff.Mode): PorterDuff.Mode {
      return when (code) {
        3 -> PorterDuff.Mode.SRC_OVER
        5 -> PorterDuff.Mode.SRC_IN
        9 -> PorterDuff.Mode.SRC_ATOP
        14 -> PorterDuff.Mode.MULTIPLY
        15 -> PorterDuff.Mode.SCREEN
        16 -> PorterDuff.Mode.ADD
        else -> failover
      }
    }
  }
}
