/*
 * Draws a fading magnifier over already drawn content. Its alpha comes from an animated value
 * clamped to 0..1, and its position comes from a layout lookup. The magnifier is kept inside the
 * canvas's right edge, and its two points are packed as Long offsets for LayerRenderer.
 */
package o

class MagnifierDrawLambda(
    val magnifierState: Animatable<Float, ScaleType>,
    val magnifierStart: SaverHolder,
    val magnifier: SaveableRegistry,
    val magnifierEnterAnimation: ProgressSemantics,
    val magnifierEnterDelay: CursorAnimationSpec
) : (DrawContext) -> Unit {
    override fun invoke(drawScope: DrawContext) {
        // The content is drawn first so that the magnifier rendered later sits on top of it.
        drawScope.drawContent()

        // Clamping keeps out-of-range animation values valid as an alpha, for example 1.3 becomes
        // 1.0 and -0.2 becomes 0.0.
        val clampedState = (magnifierState.rowState.value as LazyRowState).value().toFloat()
            .coerceIn(0.0f, 1.0f)

        // At zero alpha nothing would be visible, so the lookup and rendering are skipped.
        if (clampedState != 0.0f) {
            val key = Keys.of(magnifier.range)
            val index = magnifierStart.index(key)
            // If any link in this chain is null, an all-zero quad is used, so drawing still goes
            // ahead at the origin.
            val state = magnifierEnterAnimation.owner.value()
                ?.first
                ?.layout?.find(index)
                ?: FloatQuad(0.0f, 0.0f, 0.0f, 0.0f)

            val magnifierSize = drawScope.toPx(MagnifierScale.size())
            // The x value is shifted by half the size and capped so the magnifier stays inside the
            // canvas, for example width 100, size 20, first 95 gives 105, capped to 90.
            val clampedX = (state.first + (magnifierSize / 2.0f)).coerceAtMost(
                Sizes.width(drawScope.canvasSize()) - (magnifierSize / 2.0f)
            )

            // Packs x into the high and y into the low 32 bits.
            val offset = OffsetScope.of(
                (java.lang.Float.floatToIntBits(clampedX).toLong() shl 32) or
                        (java.lang.Float.floatToIntBits(state.second).toLong() and 0xFFFFFFFFL)
            )
            // This offset shares the clamped x but takes its y from the quad's third value instead
            // of its second.
            val rotatedOffset = OffsetScope.of(
                (java.lang.Float.floatToIntBits(clampedX).toLong() shl 32) or
                        (java.lang.Float.floatToIntBits(state.third).toLong() and 0xFFFFFFFFL)
            )

            LayerRenderer.render(
                drawScope as CanvasDrawScope,
                magnifierEnterDelay,
                offset,
                rotatedOffset,
                magnifierSize,
                alpha = clampedState
            )
        }
    }
}
