/*
 * Saves the draw scope, then has LayerRenderer draw using the scroll configuration and the given
 * brush.
 */
package o

class ApplyScrollBorderLambda internal constructor(
    private val scroll: ScrollConfig,
    private val brush: Brush
) : Function1<Any, Unit> {
    override operator fun invoke(p1: Any) {
        (p1 as DrawScopeHolder).let {
            it.save()
            LayerRenderer.draw(it as CanvasDrawScope, scroll, brush)
        }
    }
}
