/*
 * Holds a MinHeightBlock node and leaves event handling to subclasses through addEvent and
 * removeEvent. drawMagnifier reads the node's clipped flag and current alpha, works out a corner
 * radius, and draws a shape in the faded color. The internal constructor leaves node unset, so
 * node must be assigned before drawMagnifier runs.
 */
package o

import kotlinx.coroutines.CoroutineScope

abstract class SelectionDrawerBase : IconTintUtils {
    internal constructor()

    constructor(clipped: Boolean, lazyRowState: LazyRowState<FillModifierMeasure>) {
        this.node = MinHeightBlock(clipped, lazyRowState)
    }

    lateinit var node : MinHeightBlock

    abstract fun removeEvent(event: SelectionEvents.Event)

    abstract fun addEvent(
            event: SelectionEvents.Event,
            scope: CoroutineScope
    )

    fun drawMagnifier(scope: CanvasDrawScope, radius: Float, color: Long) {
        val element = node
        // NaN means no radius was given, so a default radius based on the clipped flag is used.
        val cornerRadiusPx = if (radius.isNaN()) {
            HorizontalMaxHeightBlock.defaultRadius(scope, element.clipped, scope.itemReceiver())
        } else {
            scope.toPx(radius)
        }
        // The alpha comes from the node's animation state, read as a Number.
        val alpha = ((element.alphaAnimation.state.valueState as LazyRowState<*>).currentValue() as Number).toFloat()
        // An alpha of 0 or less draws nothing.
        if (alpha > 0f) {
            val with = SelectionDrawerKt.withAlpha(color, alpha)
            if (element.clipped) {
                val width = TextMetrics.width(scope.itemReceiver())
                val height = TextMetrics.height(scope.itemReceiver())
                val clipOp = TextInputHelper.clipOp()
                val layer = scope.drawContext()
                // The clip is added between a canvas save and restore, and the saved size is
                // restored afterwards, so the clip ends with this draw.
                val savepoint = layer.currentSize()
                layer.canvas().save()
                layer.transform().clipRect(0f, 0f, width, height, clipOp)
                LayerRenderer.draw(scope, with, cornerRadiusPx, 0L, 0f, null, null, 0, 124, null)
                layer.canvas().restore()
                layer.restoreSize(savepoint)
            } else {
                // When not clipped, the same draw runs without any clip rectangle.
                LayerRenderer.draw(scope, with, cornerRadiusPx, 0L, 0f, null, null, 0, 124, null)
            }
        }
    }
}
