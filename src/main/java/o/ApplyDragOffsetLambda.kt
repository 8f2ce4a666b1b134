/*
 * Draws a shadowed rounded rectangle at a drag offset. The canvas is translated by the offset, the
 * rectangle is drawn at the size read from the ref at call time, and the canvas is then translated
 * back.
 */
package o

import kotlin.jvm.internal.Ref

class ApplyDragOffsetLambda internal constructor(
    private val dragOffset: DragOffset,
    private val size: Ref.ObjectRef<IntSize>,
    private val radius: Long,
    private val shadow: ShadowParams
) : Function1<Any, Unit> {
    override operator fun invoke(p1: Any) {
        (p1 as DrawScopeHolder).let {
            it.save()
            val canvas = it as CanvasDrawScope
            val x = dragOffset.x
            val y = dragOffset.y
            val sz = size.element
            val cornerRadius = radius
            val layer = shadow
            canvas.transform().clip().translate(x, y)
            LayerRenderer.drawRect(
                canvas,
                sz,
                cornerRadius = cornerRadius,
                shadow = layer
            )
            // Undoes the earlier translation so that drawing after this lambda is not shifted by
            // the drag offset.
            canvas.transform().clip().translate(-x, -y)
        }
    }
}
