/*
 * Saves the draw scope, then draws through LayerRenderer using the holder's current brush and the
 * fixed brush.
 */
package o

class ApplyColorBorderLambda internal constructor(
    private val holder: BrushHolder,
    private val brush: Brush
) : Function1<Any, Unit> {
    override operator fun invoke(p1: Any) {
        (p1 as DrawScopeHolder).let {
            it.save()
            LayerRenderer.draw(it as CanvasDrawScope, holder.brush, brush)
        }
    }
}
