/*
 * Saves the draw scope, then draws a path with the brush at the packed offset and size, passing
 * the cut action through to LayerRenderer.
 */
package o

class ApplyRoundedBorderLambda internal constructor(
    private val brush: Brush,
    private val offset: Long,
    private val size: Long,
    private val cut: CutAction
) : Function1<Any, Unit> {
    override operator fun invoke(p1: Any) {
        (p1 as DrawScopeHolder).let {
            it.save()
            LayerRenderer.drawPath(
                it as CanvasDrawScope,
                brush,
                offset = offset,
                size = size,
                action = cut
            )
        }
    }
}
