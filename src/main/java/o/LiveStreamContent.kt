/*
 * Draws a live-stream screen as a column with two parts: a box that takes the remaining height and
 * holds the tabs and, while loading, two overlays, and below it a box with an animated submit
 * button and an optional answer input. Before drawing, Content finds the poll and chat tab
 * positions, works out canSubmitChoice and canSubmitWord from the poll state, and writes them into
 * flagHolder. It also clears the new-poll or new-chat badge for the selected tab. Later steps of
 * the same pass read those flags back to decide what the bottom box shows. Every group or node
 * that is started is ended in reverse order, and the restart scope re-runs Content with the same
 * arguments.
 */
package o

import android.net.Uri
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.Type
import kotlin.jvm.internal.Intrinsics

class LiveStreamContent(
    @JvmField val name: String,
    @JvmField val value: String
) {
    companion object {
        /**
         * Emits the whole screen through composeHost. The bits of changed and changed1 are shifted
         * and masked before they are passed on to the child calls. Bit 0x10 of defaults replaces
         * isConnected with false. The callbacks are passed through unchanged, except onDismiss,
         * which the submit button calls. When flagHolder.isContentHidden is true, the method emits
         * nothing but still opens and closes its restart group.
         */
        @JvmStatic
        fun Content(
            contextElement: ContextElement,
            update: ActiveAction?,
            pollUiState: PollUiState?,
            state: LiveStream.State?,
            isConnected: Boolean,
            flagHolder: FlagHolder,
            tabSelection: TabSelection,
            onSubmit: (String, Boolean) -> Unit,
            onFirst: (String) -> Unit,
            onSecond: (String) -> Unit,
            onUri: (Uri) -> Unit,
            onThird: (String) -> Unit,
            onFourth: (String) -> Unit,
            onDismiss: () -> Unit,
            list: List<ContentTab>,
            isLoading: Boolean,
            composeHost: ComposeHost,
            changed: Int,
            changed1: Int,
            defaults: Int
        ) {
            // Copied into a local because Kotlin parameters cannot be reassigned, and the default
            // below may change it.
            var isConnected = isConnected
            // Opens the restart group that endRestartGroup closes at the end. Every early branch
            // must still reach that call so that the groups stay balanced.
            val composer = composeHost.startRestartGroup(1422385968)
            // For example, defaults = 0x10 makes isConnected false whatever the caller passed, and
            // defaults = 0 keeps the caller's value. The restart lambda passes this adjusted value
            // back in.
            if ((defaults and 0x10) != 0) {
                isConnected = false
            }
            val tracer = CompositionTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.composables.Content (Content.kt:34)",
                    ""
                )
            }
            // The theme and translator are read here once, from the outer composer. The nested
            // button lambdas capture them, so their colours and label text come from these values
            // and not from their own hosts.
            val themeColors = composer.consume(LocalThemeColors.provider())
            val translator = composer.consume(LocalTranslator.provider())
            // When content is hidden, the whole column is skipped. Only the restart group is
            // closed, so a later change to the flag can recompose this scope.
            if (!flagHolder.isContentHidden.value) {
                // The column background is the first entry of themeColors.backgrounds, so an empty
                // backgrounds list would throw here.
                val columnModifier = Backgrounds.background(
                    contextElement,
                    themeColors.backgrounds[0].color,
                    Shapes.rectangle()
                )
                composer.startReplaceableGroup(-483455358)
                // Builds the column's measure policy: children stacked from the top and aligned to
                // the start.
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(CompositionLocals.localDensity())
                val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection())
                val viewConfiguration = composer.consume(CompositionLocals.localViewConfiguration())
                val factory = UiNode.factory
                val columnContent = LayoutMaterializer.materializerOf(columnModifier)
                // Layout nodes can only be emitted into a NodeApplier. Any other applier stops
                // composition with an IllegalStateException.
                if (composer.applier !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                // On first composition a new node is created. On later passes the node already at
                // this position is reused.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // The measure policy and the three locals are set on the node while reusing is
                // disabled. Reusing is enabled again before the modifier content runs.
                composer.disableReusing()
                NodeUpdater.set(composer, columnPolicy, UiNode.setMeasurePolicy)
                NodeUpdater.set(composer, density, UiNode.setDensity)
                NodeUpdater.set(composer, layoutDirection, UiNode.setLayoutDirection)
                NodeUpdater.set(composer, viewConfiguration, UiNode.setViewConfiguration)
                composer.enableReusing()
                // Applies the column modifier's content to the node before the children are
                // emitted.
                columnContent.invoke(NodeUpdateScope(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                // The column scope is used below for the weighted box and is also passed to the
                // overlays and to AnimatedPanel.
                val columnScope: ColumnContentScope = ColumnContent

                // Remember the positions of the poll and chat tabs
                var chatIndex = 0
                // Both indices start at 0, and a later tab of the same kind overwrites an earlier
                // one. For example, [Poll, Chat, Poll] gives pollIndex 2. [Chat, Info] gives
                // chatIndex 0 and leaves pollIndex at 0 even though there is no poll tab.
                var pollIndex = 0
                list.forEachIndexed { index, tab ->
                    when (tab) {
                        is ContentTab.Poll -> pollIndex = index
                        is ContentTab.Chat -> chatIndex = index
                        is ContentTab.Info -> {}
                    }
                }
                // Without poll state, neither flag is written, so both keep whatever value they
                // had before.
                if (pollUiState != null) {
                    val isPollSelected = pollIndex == tabSelection.selectedIndex.value
                    // A choice can be submitted only when the poll tab is selected, the poll is
                    // MULTIPLE_CHOICE, its text is non-empty, it has not been submitted and no
                    // selection exists yet. Any other poll type gives false.
                    val canSubmitChoice = if (isPollSelected && pollUiState.type == Type.MULTIPLE_CHOICE) {
                        val text: CharSequence? = pollUiState.text
                        !text.isNullOrEmpty() && !pollUiState.isSubmitted && pollUiState.selections.isEmpty()
                    } else {
                        false
                    }
                    flagHolder.canSubmitChoice.value = canSubmitChoice
                    // For example, with maxSelections 3 and 2 selections on an unsubmitted
                    // WORD_CLOUD poll while its tab is selected, this is true unless the stream
                    // state is PUBLISHED. A null state counts as not PUBLISHED. With 3 selections
                    // it is false.
                    val canSubmitWord = isPollSelected && pollUiState.type == Type.WORD_CLOUD &&
                        state != LiveStream.State.PUBLISHED && !pollUiState.isSubmitted &&
                        pollUiState.selections.size < pollUiState.maxSelections
                    flagHolder.canSubmitWord.value = canSubmitWord
                }
                // Clears the badge for whichever tab is selected. When pollIndex equals chatIndex
                // (for example both 0 because there is no poll tab), only hasNewPoll is cleared,
                // because the poll check comes first.
                val selectedIndex = tabSelection.selectedIndex.value
                if (selectedIndex == pollIndex) {
                    flagHolder.hasNewPoll.value = false
                } else if (selectedIndex == chatIndex) {
                    flagHolder.hasNewChat.value = false
                }

                // The box fills the width and, through weight 1 with fill true, takes all the
                // column height left over after the bottom box.
                val boxModifier = columnScope.weight(Sizing.fillMaxWidth(ContextElement), 1.0f, true)
                composer.startReplaceableGroup(733328855)
                val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val boxDensity = composer.consume(CompositionLocals.localDensity())
                val boxLayoutDirection = composer.consume(CompositionLocals.localLayoutDirection())
                val boxViewConfiguration = composer.consume(CompositionLocals.localViewConfiguration())
                val boxFactory = UiNode.factory
                val boxContent = LayoutMaterializer.materializerOf(boxModifier)
                if (composer.applier !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(boxFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, boxPolicy, UiNode.setMeasurePolicy)
                NodeUpdater.set(composer, boxDensity, UiNode.setDensity)
                NodeUpdater.set(composer, boxLayoutDirection, UiNode.setLayoutDirection)
                NodeUpdater.set(composer, boxViewConfiguration, UiNode.setViewConfiguration)
                composer.enableReusing()
                boxContent.invoke(NodeUpdateScope(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                val boxScope: BoxContentScope = BoxContent
                // shifted is reused below for ContentTabs and AnswerInput. For example, changed =
                // 0x5000 gives shifted = 0x5 and tabsChanged = 0x5 and 0x70 = 0.
                val shifted = changed shr 12
                val tabsChanged = shifted and 0x70
                val shiftedLeft = changed1 shl 12
                // Draws the tab content with a null modifier. It shares flagHolder and
                // tabSelection, so its tab changes affect the badge and flag logic on the next
                // pass.
                ContentTabs.show(
                    null, flagHolder, tabSelection, list, onUri, onThird, onFourth, composer,
                    tabsChanged or 0x1000 or (shifted and 0x380) or (shiftedLeft and 0xe000) or
                        (shiftedLeft and 0x70000) or (shiftedLeft and 0x380000),
                    1
                )
                composer.startReplaceableGroup(-1802090757)
                // The overlays exist only while isLoading is true. Both are aligned bottomCenter
                // in the same box, so PollOverlay, emitted second, is drawn over ActionOverlay.
                if (isLoading) {
                    val overlayModifier = boxScope.align(ContextElement, Alignments.bottomCenter)
                    val overlayChanged = tabsChanged or 0x200
                    ActionOverlay.show(
                        overlayModifier, flagHolder, update, onFourth, columnScope, composer,
                        ((changed1 shl 3) and 0x1c00) or overlayChanged or 0x6000
                    )
                    // PollOverlay gets the pollIndex found above, so with no poll tab it receives
                    // 0.
                    PollOverlay.show(
                        boxScope.align(ContextElement, Alignments.bottomCenter),
                        flagHolder, pollUiState, tabSelection, pollIndex, columnScope, composer,
                        ((changed shr 9) and 0x1c00) or overlayChanged or 0x30000
                    )
                }
                // Closes the weighted box in the reverse order of its setup: the two content
                // groups, the node, then the measure and box groups.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()

                // A second box with no modifier holds the submit panel and the answer input, so
                // both sit below the weighted box.
                composer.startReplaceableGroup(733328855)
                val panelBoxModifier = ContextElement
                val panelBoxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val panelDensity = composer.consume(CompositionLocals.localDensity())
                val panelLayoutDirection = composer.consume(CompositionLocals.localLayoutDirection())
                val panelViewConfiguration = composer.consume(CompositionLocals.localViewConfiguration())
                val panelFactory = UiNode.factory
                val panelContent = LayoutMaterializer.materializerOf(panelBoxModifier)
                if (composer.applier !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(panelFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, panelBoxPolicy, UiNode.setMeasurePolicy)
                NodeUpdater.set(composer, panelDensity, UiNode.setDensity)
                NodeUpdater.set(composer, panelLayoutDirection, UiNode.setLayoutDirection)
                NodeUpdater.set(composer, panelViewConfiguration, UiNode.setViewConfiguration)
                composer.enableReusing()
                panelContent.invoke(NodeUpdateScope(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                val panelBoxScope: BoxContentScope = BoxContent
                // Reads the canSubmitChoice value written earlier in this same pass, so the panel
                // and the flag stay in step within one frame.
                val isSubmitVisible = flagHolder.canSubmitChoice.value
                val enter = PanelTransitions.enter()
                val exit = PanelTransitions.exit()
                // Pads the panel by 16 dp on three sides and 0 on the remaining one before it is
                // aligned to the bottom centre.
                val panelModifier = Paddings.padding(
                    ContextElement,
                    Dimens.dp(16.0f),
                    0.0f,
                    Dimens.dp(16.0f),
                    Dimens.dp(16.0f),
                    2
                )
                // The panel animates in with the enter transition while canSubmitChoice is true
                // and animates out with the exit transition when it becomes false. Its content is
                // a single full-width button.
                AnimatedPanel.show(
                    columnScope,
                    isSubmitVisible,
                    panelBoxScope.align(panelModifier, Alignments.bottomCenter),
                    enter,
                    exit,
                    null,
                    ComposableLambdas.composableLambda(composer, -1776646838) { _: VisibilityScope, host: ComposeHost, _: Int ->
                        val panelTracer = CompositionTracing.tracer
                        if (panelTracer != null && panelTracer.isTraceInProgress()) {
                            Intrinsics.checkNotNullParameter(
                                "com.prirero.android.ui.livestream.compose.composables.Content.<anonymous>.<anonymous>.<anonymous> (Content.kt:125)",
                                ""
                            )
                        }
                        // The button fills the width, and its height is set to the style's minimum
                        // height.
                        val buttonModifier = Sizing.fillMaxWidth(Sizing.height(ContextElement, ButtonStyle.minHeight()))
                        // The disabled colours are the primary and onPrimary colours at 20% alpha,
                        // so a disabled button looks like a faded copy of the enabled one.
                        val buttonColors = ButtonStyle.colors(
                            themeColors.primary,
                            themeColors.onPrimary,
                            ColorValues.withAlpha(themeColors.primary, 0.2f),
                            ColorValues.withAlpha(themeColors.onPrimary, 0.2f),
                            host,
                            32768,
                            0
                        )
                        // The button is enabled only when flagHolder.selectedAnswers holds at
                        // least one entry.
                        val hasNoSelection = flagHolder.selectedAnswers.isEmpty()
                        val onClick = onDismiss
                        // Keep the click callback stable across recompositions
                        host.startReplaceableGroup(1157296644)
                        // A new lambda is stored only when onDismiss has changed or nothing has
                        // been remembered yet. Otherwise the stored lambda is reused, and clicking
                        // it calls onDismiss.
                        val onClickChanged = host.changed(onClick)
                        var rememberedClick = host.rememberedValue()
                        if (onClickChanged || rememberedClick === ComposeHost.Empty) {
                            rememberedClick = { onClick() }
                            host.updateRememberedValue(rememberedClick)
                        }
                        host.endReplaceableGroup()
                        @Suppress("UNCHECKED_CAST")
                        Buttons.button(
                            rememberedClick as () -> Unit,
                            buttonModifier,
                            !hasNoSelection,
                            null,
                            null,
                            null,
                            null,
                            buttonColors,
                            null,
                            ComposableLambdas.composableLambda(host, 283655002) { _: FragmentStrictMode.write, rowHost: ComposeHost, rowChanged: Int ->
                                if ((rowChanged and 0x51) == 16 && rowHost.skipping) {
                                    // When rowChanged masked with 0x51 equals 16 and the host is
                                    // skipping, the button's row content is left as it was.
                                    rowHost.skipToGroupEnd()
                                } else {
                                    val rowTracer = CompositionTracing.tracer
                                    if (rowTracer != null && rowTracer.isTraceInProgress()) {
                                        Intrinsics.checkNotNullParameter(
                                            "com.prirero.android.ui.livestream.compose.composables.Content.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Content.kt:140)",
                                            ""
                                        )
                                    }
                                    // Crossfades between a spinner and the label, keyed on
                                    // flagHolder.isSubmitting.
                                    Crossfader.crossfade(
                                        flagHolder.isSubmitting.value,
                                        null,
                                        null,
                                        ComposableLambdas.composableLambda(rowHost, -1565217926) { isSubmitting: Boolean, inner: ComposeHost, innerChanged: Int ->
                                            val dirty = if ((innerChanged and 0xe) == 0) {
                                                // When the low bits 0xe of innerChanged are unset,
                                                // they are filled with 4 if isSubmitting changed and
                                                // 2 if it did not. For example, innerChanged = 16
                                                // with no change gives dirty = 18, which passes the
                                                // skip test below. A change gives 20, which does
                                                // not.
                                                innerChanged or (if (inner.changedBoolean(isSubmitting)) 4 else 2)
                                            } else {
                                                innerChanged
                                            }
                                            if ((dirty and 0x5b) == 18 && inner.skipping) {
                                                inner.skipToGroupEnd()
                                            } else {
                                                val innerTracer = CompositionTracing.tracer
                                                if (innerTracer != null && innerTracer.isTraceInProgress()) {
                                                    Intrinsics.checkNotNullParameter(
                                                        "com.prirero.android.ui.livestream.compose.composables.Content.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Content.kt:141)",
                                                        ""
                                                    )
                                                }
                                                // The spinner and label branches use different group
                                                // keys, so switching between them replaces one
                                                // subtree with the other instead of reusing it.
                                                if (isSubmitting) {
                                                    inner.startReplaceableGroup(-510655828)
                                                    val spinnerBoxModifier = Sizing.fillMaxSize(ContextElement)
                                                    inner.startReplaceableGroup(733328855)
                                                    val spinnerPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false, inner, 0)
                                                    inner.startReplaceableGroup(-1323940314)
                                                    val spinnerDensity = inner.consume(CompositionLocals.localDensity())
                                                    val spinnerLayoutDirection = inner.consume(CompositionLocals.localLayoutDirection())
                                                    val spinnerViewConfiguration = inner.consume(CompositionLocals.localViewConfiguration())
                                                    val spinnerFactory = UiNode.factory
                                                    val spinnerContent = LayoutMaterializer.materializerOf(spinnerBoxModifier)
                                                    if (inner.applier !is NodeApplier) {
                                                        throw IllegalStateException("Invalid applier")
                                                    }
                                                    inner.startReusableNode()
                                                    if (inner.inserting) {
                                                        inner.createNode(spinnerFactory)
                                                    } else {
                                                        inner.useNode()
                                                    }
                                                    inner.disableReusing()
                                                    NodeUpdater.set(inner, spinnerPolicy, UiNode.setMeasurePolicy)
                                                    NodeUpdater.set(inner, spinnerDensity, UiNode.setDensity)
                                                    NodeUpdater.set(inner, spinnerLayoutDirection, UiNode.setLayoutDirection)
                                                    NodeUpdater.set(inner, spinnerViewConfiguration, UiNode.setViewConfiguration)
                                                    inner.enableReusing()
                                                    spinnerContent.invoke(NodeUpdateScope(inner), inner, 0)
                                                    inner.startReplaceableGroup(2058660585)
                                                    inner.startReplaceableGroup(-2137368960)
                                                    val spinnerScope: BoxContentScope = BoxContent
                                                    // The spinner fills the button height, is made
                                                    // square by aspect ratio 1, and is centred.
                                                    val spinnerModifier = spinnerScope.align(
                                                        AspectRatioModifier.aspectRatio(Sizing.fillMaxHeight(ContextElement), 1.0f),
                                                        Alignments.center
                                                    )
                                                    // The spinner is a white circular progress indicator
                                                    // drawn over the button colours.
                                                    ProgressIndicator.circular(spinnerModifier, ColorValues.white, 0.0f, inner, 48, 4)
                                                    inner.endReplaceableGroup()
                                                    inner.endReplaceableGroup()
                                                    inner.endNode()
                                                    inner.endReplaceableGroup()
                                                    inner.endReplaceableGroup()
                                                    // Closes the spinner box groups and node, then the
                                                    // branch group opened for the spinner.
                                                    inner.endReplaceableGroup()
                                                } else {
                                                    inner.startReplaceableGroup(-510655269)
                                                    val textModifier = Sizing.fillMaxSize(ContextElement)
                                                    // The label text is looked up through the translator
                                                    // captured from the outer composer.
                                                    val label = translator.translate("live-stream.polling.submit")
                                                    val alignment = TextAlignment.center
                                                    TextLabel.text(
                                                        label, textModifier, 0L, 0L, null, null, null, 0L, null,
                                                        alignment, 0L, 0, false, 0, null, null, inner, 48, 0, 65020
                                                    )
                                                    inner.endReplaceableGroup()
                                                }
                                            }
                                        },
                                        rowHost,
                                        3072,
                                        6
                                    )
                                }
                            },
                            host,
                            805306368,
                            376
                        )
                    },
                    composer,
                    1600518,
                    16
                )
                // The answer input appears only when the choice-submit panel is hidden and either
                // an update exists or a word can be submitted. For example, with update null and
                // canSubmitWord false, nothing is shown.
                if (!flagHolder.canSubmitChoice.value && (update != null || flagHolder.canSubmitWord.value)) {
                    // The enabled argument is update.enabled, or false when there is no update.
                    // isConnected is the value after the defaults check.
                    AnswerInput.show(
                        null, flagHolder, pollUiState, onSubmit, onFirst, onSecond,
                        if (update != null) update.enabled else false,
                        isConnected, false, composer,
                        (shifted and 0xe000) or (tabsChanged or 0x200 or (shifted and 0x1c00)) or
                            (shifted and 0x70000) or (0x1c00000 and (changed shl 9)),
                        257
                    )
                }
                // Closes the bottom box (content groups, node, box groups) and then the column,
                // matching the opening order in reverse.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // Re-run this function when the scope is invalidated
            val restartScope = composer.endRestartGroup()
            // Content is re-invoked with the adjusted isConnected, the same defaults and changed
            // with bit 0x1 set. So a 0x10 default still yields false on every restart.
            if (restartScope != null) {
                restartScope.updateScope { host: ComposeHost, _: Int ->
                    Content(
                        contextElement, update, pollUiState, state, isConnected, flagHolder, tabSelection,
                        onSubmit, onFirst, onSecond, onUri, onThird, onFourth, onDismiss, list, isLoading,
                        host, changed or 1, changed1, defaults
                    )
                }
            }
        }
    }
}
