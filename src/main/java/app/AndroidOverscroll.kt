package app

import android.content.Context
import android.os.Build

/**
 * Overscroll effect that does nothing, used when no overscroll configuration is provided.
 */
private val fallbackEffect = object : OverscrollEffect {
    // Only this flag holds state. Every consume call takes nothing, so all scroll and fling passes
    // through untouched.
    private var enabled = false

    override fun consumePreScroll(scrollDelta: Offset): Offset = Offset.Zero

    override suspend fun consumePreFling(velocity: Velocity): Velocity = Velocity.Zero

    override suspend fun consumePostFling(velocity: Velocity) = Unit

    override var isEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    override val effectModifier: Modifier get() = Modifier

    override fun consumePostScroll(initialDragDelta: Offset, overscrollDelta: Offset, source: Int) {}

    override val isInProgress: Boolean get() = false
}

/**
 * On Android 12 and above, two layout passes: the first shrinks the content by twice the
 * maximum supported elevation, the second grows it back by the same amount.
 * Below that, the plain [Modifier].
 */
val overscrollLayerModifier: Modifier =
    if (Build.VERSION.SDK_INT >= 31) {
        LayoutModifiers.layout(
            LayoutModifiers.layout(Modifier) { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // With a 30 dp elevation at density 2, extraSize is 120 px, so a 1000×800
                // measurement reports 880×680.
                val extraSize = roundToPx(Dp(MaxSupportedElevation.value * 2f))
                layout(
                    placeable.measuredWidth - extraSize,
                    placeable.measuredHeight - extraSize,
                    emptyMap()
                ) {
                    // The second term recenters the content when the constraints coerced its size,
                    // which makes width differ from measuredWidth.
                    placeable.placeRelativeWithLayer(
                        -extraSize / 2 - (placeable.width - placeable.measuredWidth) / 2,
                        -extraSize / 2 - (placeable.height - placeable.measuredHeight) / 2
                    )
                }
            }
        ) { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            val extraSize = roundToPx(Dp(MaxSupportedElevation.value * 2f))
            // The outer pass adds extraSize back, so the reported size matches the content's own.
            // The offsets cancel (-extraSize/2 + extraSize/2 = 0), so position is unchanged while
            // the content draws in its own layer.
            layout(
                placeable.width + extraSize,
                placeable.height + extraSize,
                emptyMap()
            ) {
                placeable.placeWithLayer(extraSize / 2, extraSize / 2)
            }
        }
    } else {
        Modifier
    }

/**
 * Remembers the overscroll effect for the current context and overscroll configuration,
 * or the no-op effect when there is no configuration.
 */
fun rememberOverscrollEffect(composer: Composer): OverscrollEffect {
    composer.startReplaceableGroup(-81138291)
    val tracer = CompositionTracing.tracer
    if (tracer != null && tracer.isTraceInProgress()) {
        // trace marker: androidx.compose.foundation.rememberOverscrollEffect (AndroidOverscroll.kt:62)
    }
    val context = composer.consume(LocalContext) as Context
    val configuration = composer.consume(LocalOverscrollConfiguration) as OverscrollConfiguration?
    composer.startReplaceableGroup(511388516)
    val contextChanged = composer.changed(context)
    val configurationChanged = composer.changed(configuration)
    val remembered = composer.rememberedValue()
    // The stored effect is reused only while both context and configuration are unchanged and a
    // value exists.
    if (!(contextChanged or configurationChanged) && remembered !== Composer.Empty) {
        // Both groups opened above must be closed on every return path.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return remembered as OverscrollEffect
    }
    val effect: OverscrollEffect = if (configuration != null) {
        EdgeEffectOverscrollEffect(context, configuration)
    } else {
        // Every caller without a configuration gets this same shared instance.
        fallbackEffect
    }
    composer.updateRememberedValue(effect)
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    return effect
}
