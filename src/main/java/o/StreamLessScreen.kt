/*
 * Composes a scaffolded screen from a poll UI state and a view state: a top bar, plus a box
 * holding the section content and an animated input overlay. render gathers the non-null sections
 * into tabs and derives the title. It then builds two composable lambdas, the top bar and the
 * content, which ScreenScaffold.render invokes. The content lambda emits a box layout node and
 * renders StreamLessContent into it. While input is enabled and the input text is empty, it also
 * slides ScreenContentLambda in or out according to focus. At the end, render registers itself
 * with its restart scope so it can be recomposed with the same arguments, and the
 * DialogHost.Listener callbacks do no work.
 */
package o

import android.net.Uri
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Intrinsics

class StreamLessScreen : DialogHost.Listener {
    companion object {
        @JvmStatic
        fun render(
            viewType: StreamLessModel.PollUiState,
            viewState: ViewState,
            scaffoldState: ScreenScaffoldState,
            onClick: () -> Unit,
            onValueChange: (String, Boolean) -> Unit,
            onLabelChange: (String) -> Unit,
            onHintChange: (String) -> Unit,
            onUriChange: (Uri) -> Unit,
            onErrorChange: (String) -> Unit,
            onSupportingChange: (String) -> Unit,
            onTrailing: () -> Unit,
            composer: UiComposer,
            changed: Int,
            changedExtra: Int
        ) {
            // Opens the restart group that endRestartGroup closes at the end of render; everything
            // emitted in between belongs to it.
            val screenComposer = composer.startRestartGroup(-1663022511)
            val tracer = CompositionTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.StreamLessScreen (StreamLessScreen.kt:29)",
                    ""
                )
            }

            // One tab per section that the state provides
            val sections: MutableList<SectionTab> = ArrayList()
            // Sections are checked in a fixed order, so tabs keep primary, secondary, tertiary,
            // extra order and nulls are skipped; with all four null the list is empty.
            viewType.primarySection?.let { sections.add(SectionTab.Primary(it)) }
            viewType.secondarySection?.let { sections.add(SectionTab.Secondary(it)) }
            viewType.tertiarySection?.let { sections.add(SectionTab.Tertiary(it)) }
            viewType.extraSection?.let { sections.add(SectionTab.Extra(it)) }

            // The remembered controller survives recomposition and is handed to StreamLessContent.
            val controller = ContentControllers.remember(screenComposer)
            // With only a secondary section present, the title is that section's titleRes string;
            // with both primary and extra present, the size is 2 and the title is an empty string.
            val strings = screenComposer.consume(LocalStringResources.key() as CompositionLocalKey) as StringResources
            // The title only names the section when there is exactly one
            val title = if (sections.size == 1) strings.getString(sections.first().titleRes) else ""
            // This full-screen modifier serves both as the scaffold modifier and as the box node's
            // modifier.
            val modifier = SizeModifiers.fillScreen(UiModifier.EMPTY as UiModifier)

            val topBar = ComposableLambdas.composableLambda(
                screenComposer, -1123795860,
                { barComposer: UiComposer, barChanged: Int ->
                    if ((barChanged and 0xb) == 2 && barComposer.canSkip()) {
                        // The bar is skipped only when barChanged masked with 0xb equals 2 and the
                        // composer allows skipping; barChanged 2 skips, while 3 renders.
                        barComposer.skipToGroupEnd()
                    } else {
                        val barTracer = CompositionTracing.tracer
                        if (barTracer != null && barTracer.isTraceInProgress()) {
                            Intrinsics.checkNotNullParameter(
                                "com.prirero.android.ui.livestream.compose.StreamLessScreen.<anonymous> (StreamLessScreen.kt:67)",
                                ""
                            )
                        }
                        // Flags keep only the bits of changed under 0x1c00; for example, changed
                        // 0x1FFF gives 0x1C00.
                        ScreenTopBar.render(title, null, null, onClick, 0.0f, null, barComposer, changed and 0x1c00, 54)
                    }
                }
            ) as (UiComposer, Int) -> Unit

            val content = ComposableLambdas.composableLambda(
                screenComposer, 464690899,
                { padding: ContentPadding, contentComposer: UiComposer, contentChanged: Int ->
                    if ((contentChanged and 0x51) == 16 && contentComposer.canSkip()) {
                        // Skips when contentChanged masked with 0x51 equals 16; contentChanged 16
                        // skips, while 17 renders.
                        contentComposer.skipToGroupEnd()
                    } else {
                        val contentTracer = CompositionTracing.tracer
                        if (contentTracer != null && contentTracer.isTraceInProgress()) {
                            Intrinsics.checkNotNullParameter(
                                "com.prirero.android.ui.livestream.compose.StreamLessScreen.<anonymous> (StreamLessScreen.kt:68)",
                                ""
                            )
                        }
                        // Box holding the screen content and the input overlay
                        contentComposer.startReplaceableGroup(733328855)
                        // Remembered once per composition position, so the box does not rebuild
                        // its measure policy on each recomposition.
                        val measurePolicy = BoxLayouts.rememberMeasurePolicy(
                            BoxAlignment.Presets.defaultAlignment(),
                            false, contentComposer, 0
                        )
                        contentComposer.startReplaceableGroup(-1323940314)
                        // Density, layout direction and view configuration are read here and
                        // written onto the box node below, so a change to any of these locals
                        // updates the node.
                        val density = contentComposer.consume(UiLocals.density() as CompositionLocalKey) as ScreenDensity
                        val direction = contentComposer.consume(UiLocals.layoutDirection() as CompositionLocalKey) as LayoutDirection
                        val viewConfig = contentComposer.consume(UiLocals.viewConfiguration() as CompositionLocalKey) as ViewConfig
                        val factory = UiNode.Setters.factory()
                        val skippableContent = NodeMaterializer.of(modifier)
                        // Fails with IllegalStateException before any node is started if the
                        // current applier is not a NodeApplier.
                        if (contentComposer.currentApplier() !is NodeApplier) {
                            throw IllegalStateException("Invalid applier".toString())
                        }
                        contentComposer.startReusableNode()
                        // On first composition a new node is built with the factory; on
                        // recomposition the existing node is reused.
                        if (contentComposer.inserting()) {
                            contentComposer.createNode(factory)
                        } else {
                            contentComposer.useNode()
                        }
                        // The four setters run with reusing disabled and reusing is re-enabled
                        // right after.
                        contentComposer.disableReusing()
                        NodeUpdater.set(contentComposer, measurePolicy, UiNode.Setters.setMeasurePolicy())
                        NodeUpdater.set(contentComposer, density, UiNode.Setters.setDensity())
                        NodeUpdater.set(contentComposer, direction, UiNode.Setters.setLayoutDirection())
                        NodeUpdater.set(contentComposer, viewConfig, UiNode.Setters.setViewConfiguration())
                        contentComposer.enableReusing()
                        // Applies the materialized modifier to the node through a SkipUpdater.
                        skippableContent.invoke(SkipUpdater(contentComposer), contentComposer, 0)
                        contentComposer.startReplaceableGroup(2058660585)
                        contentComposer.startReplaceableGroup(-2137368960)
                        // The box scope is kept to align the overlay later.
                        val boxScope = DefaultBoxScope.instance as BoxContentScope
                        val contentModifier = SizeModifiers.fillContent(UiModifier.EMPTY as UiModifier)
                        val primary = viewType.primarySection
                        val secondary = viewType.secondarySection
                        val inputEnabled = viewType.inputEnabled
                        // Moves bits of changed into the callee's flag positions; for example,
                        // changed 0x4000 shifts to 0x800000, which survives the 0x1c00000 mask.
                        val shifted = changed shl 9
                        // For example, changed 0x400000 shifts right to 0x2, which survives the
                        // 0xe mask.
                        val shiftedBack = changed shr 21
                        // Gets the tab list and the shared controller; the second flag word also
                        // folds in changedExtra shifted left 9 and masked with 0x1c00.
                        StreamLessContent.render(
                            contentModifier, primary, secondary, null, inputEnabled, viewState, controller,
                            onValueChange, onLabelChange, onHintChange, onUriChange, onErrorChange,
                            onSupportingChange, onTrailing, sections, true, contentComposer,
                            ((changed shl 12) and 0x70000) or 0xe46 or (shifted and 0x1c00000) or
                                (shifted and 0xe000000) or (shifted and 0x70000000),
                            (shiftedBack and 0xe) or 0x38000 or (shiftedBack and 0x70) or (shiftedBack and 0x380) or
                                ((changedExtra shl 9) and 0x1c00),
                            0
                        )
                        // Input overlay, shown while the input text is empty
                        if (viewType.inputEnabled &&
                            ((viewState.inputText as ObservableValue).currentValue() as String).length == 0
                        ) {
                            // The overlay is visible only while the input is not focused.
                            val focused = (viewState.inputFocused as ObservableValue).currentValue() as Boolean
                            val enter = SlideTransitions.enter(ToIntLambda)
                            // Since OverlayExitOffset returns its input unchanged, the exit slide
                            // covers the full offset it is given.
                            val exit = SlideTransitions.exit(OverlayExitOffset)
                            val overlayModifier = UiModifier.EMPTY as UiModifier
                            // Placed at the overlay alignment inside the box; visibility toggles
                            // with focus and animates with the slide enter and exit.
                            VisibilityAnimator.animate(
                                !focused,
                                boxScope.align(overlayModifier, BoxAlignment.Presets.overlayAlignment()),
                                enter, exit, null,
                                ComposableLambdas.composableLambda(
                                    contentComposer, -1682612806,
                                    ScreenContentLambda(viewState, viewType, changed)
                                ) as (VisibilityScope, UiComposer, Int) -> Unit,
                                contentComposer, 200064, 16
                            )
                        }
                        // Groups close innermost first: the two replaceable groups, then the node,
                        // then the density group and the box group, matching the order they were
                        // opened.
                        contentComposer.endReplaceableGroup()
                        contentComposer.endReplaceableGroup()
                        contentComposer.endNode()
                        contentComposer.endReplaceableGroup()
                        contentComposer.endReplaceableGroup()
                    }
                }
            ) as (ContentPadding, UiComposer, Int) -> Unit

            // The scaffold flags are ((changed shr 3) and 0x70) or 0x186; for example, changed
            // 0x380 gives 0x70 or 0x186, which is 0x1F6.
            ScreenScaffold.render(
                modifier, scaffoldState, topBar, null, null, null, 0, false, null, false, null,
                0.0f, 0L, 0L, 0L, 0L, 0L, content, screenComposer,
                changed shr 3 and 0x70 or 0x186, 12582912, 131064
            )

            // endRestartGroup returns null when there is no restart scope, and then no
            // recomposition callback is registered.
            val restartScope = screenComposer.endRestartGroup()
            if (restartScope != null) {
                // Recomposition re-enters render with the same arguments and with the lowest bit
                // of changed set.
                restartScope.updateScope { restartComposer: UiComposer, _: Int ->
                    render(
                        viewType, viewState, scaffoldState, onClick, onValueChange, onLabelChange,
                        onHintChange, onUriChange, onErrorChange, onSupportingChange, onTrailing,
                        restartComposer, changed or 1, changedExtra
                    )
                }
            }
        }
    }

    /**
     * Does no work when the dialog is shown.
     */
    override fun onShown() {
    }

    /**
     * Does no work when the dialog is hidden.
     */
    override fun onHidden() {
    }

    /**
     * Does no work when the dialog is cancelled.
     */
    override fun onCancelled() {
    }

    /**
     * Does no work when the listener is attached to a dialog host.
     */
    override fun onAttached(dialog: DialogHost) {
    }

    /**
     * Does no work when the listener is detached from a dialog host.
     */
    override fun onDetached(dialog: DialogHost) {
    }
}
