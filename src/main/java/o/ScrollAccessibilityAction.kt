/*
 * Turns a change in a node's scroll position into accessibility events. It compares the current
 * horizontal and vertical values with the last ones stored in ScrollSemanticsState. When either
 * axis moved, it sends a content-changed event and then a scroll event carrying the positions and
 * maxima. It stores the new positions after every run, so the next call measures only movement
 * since this one.
 */
package o

import android.os.Build

class ScrollAccessibilityAction(
    private val state: ScrollSemanticsState,
    private val owner: SurfaceAccessibilityDelegate
) : Function0<Unit> {

    override fun invoke() {
        performScroll()
    }

    fun performScroll() {
        val xAxisRange = state.horizontal
        val yAxisRange = state.vertical
        val lastX = state.lastX
        val lastY = state.lastY
        var deltaX = 0f
        if (xAxisRange != null && lastX != null) {
            deltaX = xAxisRange.value().toFloat() - lastX.toFloat()
        }
        var deltaY = 0f
        if (yAxisRange != null && lastY != null) {
            deltaY = yAxisRange.value().toFloat() - lastY.toFloat()
        }
        // Example: lastY 100 and a current value of 140 give deltaY 40, so events are sent;
        // unchanged or missing axes send nothing.
        if (deltaX != 0f || deltaY != 0f) {
            val virtualViewId = owner.virtualIdFor(state.nodeId)

            // Window content changed (subtree), followed by a view-scrolled event
            owner.sendEvent(virtualViewId, 2048, 1)

            val scrollEvent = owner.createEvent(virtualViewId, 4096)
            if (xAxisRange != null) {
                scrollEvent.scrollX = xAxisRange.value().toInt()
                scrollEvent.maxScrollX = xAxisRange.maxValue().toInt()
            }
            if (yAxisRange != null) {
                scrollEvent.scrollY = yAxisRange.value().toInt()
                scrollEvent.maxScrollY = yAxisRange.maxValue().toInt()
            }
            if (Build.VERSION.SDK_INT >= 28) {
                SurfaceAccessibilityDelegate.Api28.setScrollBounds(scrollEvent, deltaX.toInt(), deltaY.toInt())
            }
            owner.dispatchEvent(scrollEvent)
        }

        xAxisRange?.let { state.lastX = it.value() }
        yAxisRange?.let { state.lastY = it.value() }
    }
}
