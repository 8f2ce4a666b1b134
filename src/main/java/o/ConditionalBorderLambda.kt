/*
 * Draws a border rectangle in one of three ways, chosen on each call. With fill set, it draws the
 * full size. Otherwise, a size whose height component is below threshold is drawn clipped to the
 * text bounds, inset on every side. A larger size is drawn shrunk by threshold, with the offset,
 * the corner radius and the select-all action.
 */
package o

class ConditionalBorderLambda internal constructor(
    private val fill: Boolean,
    private val brush: Brush,
    private val size: Long,
    private val threshold: Float,
    private val inset: Float,
    private val offset: Long,
    private val radius: Long,
    private val selectAll: SelectAllAction
) : Function1<Any, Unit> {
    override operator fun invoke(p1: Any) {
        (p1 as DrawScopeHolder).let {
            it.save()
            if (fill) {
                LayerRenderer.drawRect(it as CanvasDrawScope, brush, size = size)
            } else {
                // Example: with a threshold of 4, a size whose height component is 3 takes the
                // clipped path, and one whose height component is 10 takes the shrunk path.
                if (SizeUtils.height(size) < threshold) {
                    with(it as CanvasDrawScope) {
                        val insetValue = inset
                        val right = TextMetrics.right(it.textBounds())
                        val bottom = TextMetrics.bottom(it.textBounds())
                        val clipOperation = ClipOperation.standard()
                        val brush = brush
                        val size = size
                        transform().run {
                            val pivot = pivot()
                            // The clip lives inside a layer that is begun here and ended after
                            // drawing, and the saved pivot is restored, so the clip does not
                            // persist past this call.
                            layer().begin()
                            clip().clipRect(
                                insetValue,
                                insetValue,
                                right - insetValue,
                                bottom - insetValue,
                                clipOperation
                            )
                            LayerRenderer.drawRect(this@with, brush, size = size)
                            layer().end()
                            resetPivot(pivot)
                        }
                    }
                } else {
                    LayerRenderer.drawRect(
                        it as CanvasDrawScope,
                        brush,
                        offset = offset,
                        size = AfLockCaptureCallback.shrink(size, threshold),
                        cornerRadius = radius,
                        action = selectAll
                    )
                }
            }
        }
    }
}
