/*
 * Draws the poll's loading row: a full-width, rounded, colour-filled bar with a 44 dp height
 * bound, holding an icon, an 8 dp gap and the localized loading message, centred vertically. The
 * row is laid out by hand against the ComposeHost. Groups are opened, a layout node is created or
 * reused, and its measure policy and composition-local values are applied. The children are then
 * emitted, and every opened group and the node are closed in reverse order.
 */
package o

import com.lpl.lpleventsv2.R
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

class LoadingRowLambda(
    private val localizer: Localizer,
) : Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {
    override fun invoke(o: Any?, o2: Any?, o3: Any?): Any {
        val scope = o as ContentScope
        val composer = o2 as ComposeHost
        val tracer = TraceHolder.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.showPoll.<anonymous>.<anonymous> (Polling.kt:140)",
                "",
            )
        }
        val msg = localizer.getString("live-stream.polling.loading")
        // The modifier chain is built inside out: fillMaxWidth, then 16 dp outer padding on one
        // edge, the 44 dp height bound, the colour resource clipped to 8 dp rounded corners, and
        // finally 8 dp inner padding. As a result, the background lies inside the outer padding
        // but around the inner padding.
        val o4 = PaddingModifiers.padding(
            BackgroundModifiers.background(
                ReflectionLoader.heightIn(
                    PaddingModifiers.paddingWithDefaults(
                        ReflectionLoader.fillMaxWidth(ContextElement.EMPTY),
                        0.0f,
                        Dimensions.dp(16.0f),
                        0.0f,
                        0.0f,
                        13,
                    ),
                    0.0f,
                    Dimensions.dp(44.0f),
                    1,
                ),
                ResourceWidgets.colorResource(2131099798, composer),
                Shapes.roundedCorner(Dimensions.dp(8.0f)),
            ),
            Dimensions.dp(8.0f),
        )
        val verticalAlignment = AlignmentValue.Defaults.centerVertically()
        // Row layout: create or reuse the node, then apply policy, density, direction and configuration
        composer.startReplaceableGroup(693286680)
        // Start arrangement combined with vertical centring places the icon, spacer and text left
        // to right and aligns them on the row's middle.
        val measurePolicy = RowLayouts.measurePolicy(
            Arrangements.start(),
            verticalAlignment,
            composer,
            48,
        )
        composer.startReplaceableGroup(-1323940314)
        // Density, layout direction and view configuration are read from composition locals on
        // each run, so the node receives the values current at that composition.
        val density = composer.consume(CompositionLocals.density())
        val layoutDirection = composer.consume(CompositionLocals.layoutDirection())
        val viewConfiguration = composer.consume(CompositionLocals.viewConfiguration())
        val nodeFactory = UiNode.Setters.nodeFactory()
        val function2 = NodeMaterializer.materializerOf(o4)
        // The node can only be built by a UiApplier; any other applier throws before a node is
        // started.
        if (composer.applier() !is UiApplier) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        // During insertion a fresh node comes from nodeFactory; on recomposition the existing node
        // is reused instead.
        if (composer.inserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        // All four setter calls run between disableReusing and enableReusing, and the modifier
        // materializer is invoked only after reusing is switched back on.
        NodeUpdater.set(composer, measurePolicy, UiNode.Setters.setMeasurePolicy())
        NodeUpdater.set(composer, density, UiNode.Setters.setDensity())
        NodeUpdater.set(composer, layoutDirection, UiNode.Setters.setLayoutDirection())
        NodeUpdater.set(composer, viewConfiguration, UiNode.Setters.setViewConfiguration())
        composer.enableReusing()
        // Applies the modifier chain o4 to the node through a SkippableNodeUpdater wrapped around
        // the composer.
        function2.invoke(SkippableNodeUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-678309503)
        val imageVector = ResourceWidgets.painterResource(
            R.drawable.ic_polling_correct,
            composer,
        )
        // The icon is given an empty content description.
        IconWidgets.icon(
            imageVector,
            "",
            null,
            LayerConfig.unspecified(),
            composer,
            3128,
            4,
        )
        ResourceWidgets.spacer(
            ReflectionLoader.fixedSize(
                ContextElement.EMPTY,
                Dimensions.dp(8.0f),
            ),
            composer,
            6,
        )
        // The text colour comes from a constant shifted into the high 32 bits of the value passed
        // to LayerConfig.fromValue.
        TextWidgets.text(
            msg,
            null,
            LayerConfig.fromValue(((4283058762L and 0xffffffffL) shl 32).toULong()),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            null,
            null,
            composer,
            0,
            0,
            65530,
        )
        // These four group ends plus endNode mirror the four startReplaceableGroup calls and
        // startReusableNode in reverse order; dropping or reordering any of them leaves the
        // composer's group stack unbalanced.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return Unit
    }
}
