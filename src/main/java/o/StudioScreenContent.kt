/*
 * Builds the studio screen's layout by hand against a composer, and wraps a modal sheet around
 * content built the same way. StudioScreenContent reads flags from StudioState to choose between
 * two trees: a side-by-side tree (column, then box, then row) or a stacked column. It places
 * StudioStage and StudioSidePanel in that tree, then adds the overlay, the back button and a
 * viewer-count badge aligned inside the captured BoxContentScope. Every group and node opened in a
 * branch is closed in reverse order before that branch ends, which keeps the composer's group
 * stack balanced. StudioModalSheetContent works out a bottom padding from its constraints and
 * passes it, with the captured state and callbacks, into two content lambdas handed to
 * SheetLayouts.modalSheetLayout.
 */
package o

import android.net.Uri
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.prirero.android.domain.model.livestream.LiveStream
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

/**
 * Called as a two-argument function with a composer and a flags int, and everything it draws comes
 * from the captured constructor values. The fields changed and rememberedInt are never drawn
 * themselves. Their bits are shifted and masked into the flag ints passed to StudioStage,
 * StudioSidePanel, StudioControls, StudioOverlay and the icon button.
 */
internal class StudioScreenContent(
    private val viewState: StudioState,
    private val viewType: StudioModels.StudioInfo,
    private val source: BoxContentScope,
    private val changed: Int,
    private val onBackClick: () -> Unit,
    private val resourceList: List<StreamResource>?,
    private val itemList: List<StudioPanel>,
    private val impl: StudioController,
    private val onBoolean: (Boolean) -> Unit,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: () -> Unit,
    private val rememberedInt: Int,
    private val onStringBoolean: (String, Boolean) -> Unit,
    private val onString6: (String) -> Unit,
    private val onString7: (String) -> Unit,
    private val onUri: (Uri) -> Unit,
    private val onString9: (String) -> Unit,
    private val onString10: (String) -> Unit,
    private val onAction11: () -> Unit,
    private val proxy: TextLocalizer
) : Function2<ComposerScope, Int, Unit> {

    override fun invoke(composer: ComposerScope, format: Int) {
        // The whole body is skipped only when bits 0, 1 and 3 of format read exactly 2 and the
        // composer reports skipping. For example, format 2 can skip, while format 3 or 10 always
        // runs the body.
        if ((format and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // fullSize is 1 when fullScreen or expanded is true, and 0 otherwise. Both layouts use
            // it to let the stage fill the whole area instead of taking its share.
            val fullSize = if ((viewState.fullScreen as LazyRowState).read() as Boolean) 1 else if ((viewState.expanded as LazyRowState).read() as Boolean) 1 else 0
            // When compactLayout is false the side-by-side tree is built, and when it is true the
            // stacked one is. Each branch opens its first group with its own key.
            if (!((viewState.compactLayout as LazyRowState).read() as Boolean)) {
                // Side-by-side layout: stage and side panel share one row
                composer.startReplaceableGroup(945117408)
                val columnModifier = ReflectionLoader.fillMaxSize(CoreTextFieldColors.EMPTY as CoreTextFieldColors)
                composer.startReplaceableGroup(-483455358)
                val verticalArrangement = InfiniteTransitionAnimateValue.top()
                val measurePolicy = SuspendAnimateLambda.columnMeasurePolicy(verticalArrangement, AlignmentValue.Companion.start(), composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(SwipeableThresholdsLambda.localDensity()) as ZIndexValueAccessor
                val layoutDirection = composer.consume(SwipeableThresholdsLambda.localLayoutDirection()) as androidx.compose.ui.unit.LayoutDirection
                val viewConfiguration = composer.consume(SwipeableThresholdsLambda.localViewConfiguration()) as TextFieldDecoration
                val factory = ScaffoldChildLambda.Companion.factory()
                val materializer = MaterialThemeLambda.materializerOf(columnModifier)
                // The applier type is checked before startNode, so a wrong applier throws
                // IllegalStateException with no node left open.
                if (composer.currentApplier() !is HorizontalMinHeightMeasure) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startNode()
                // On first insertion a new node is built from the factory; on later passes the
                // existing node is reused through useNode.
                if (composer.inserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                // The four set calls sit between disableReusing and enableReusing and run in a
                // fixed order: measure policy, density, layout direction, then view configuration.
                // Each value is passed with its matching setter from
                // ScaffoldChildLambda.Companion.
                composer.disableReusing()
                LazyListItemProvider.set(composer, measurePolicy, ScaffoldChildLambda.Companion.setMeasurePolicy())
                LazyListItemProvider.set(composer, density, ScaffoldChildLambda.Companion.setDensity())
                LazyListItemProvider.set(composer, layoutDirection, ScaffoldChildLambda.Companion.setLayoutDirection())
                LazyListItemProvider.set(composer, viewConfiguration, ScaffoldChildLambda.Companion.setViewConfiguration())
                composer.enableReusing()
                // The modifier materializer runs after the node is set up and before any child
                // group is opened.
                materializer.invoke(MeasureSlot(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                val columnScope = SuspendAnimateFunction.INSTANCE as ColumnContentScope
                // selectedIndex ends as the index of the last Main panel in itemList, or 0 when
                // there is none or the list is empty. For [Side, Main, Extra, Main] it is 3; Side
                // and Extra panels leave it unchanged.
                var selectedIndex = 0
                itemList.forEachIndexed { index, panel ->
                    when (panel) {
                        is StudioPanel.Main -> selectedIndex = index
                        is StudioPanel.Side, is StudioPanel.Extra -> Unit
                    }
                }
                // A full-size box sits inside the column so that StudioControls can later be
                // aligned to the box's bottom centre, over the row.
                val boxModifier = ReflectionLoader.fillMaxSize(CoreTextFieldColors.EMPTY as CoreTextFieldColors)
                composer.startReplaceableGroup(733328855)
                val boxPolicy = BoxLayouts.measurePolicy(AlignmentValue.Companion.topStart(), false, composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val boxDensity = composer.consume(SwipeableThresholdsLambda.localDensity()) as ZIndexValueAccessor
                val boxLayoutDirection = composer.consume(SwipeableThresholdsLambda.localLayoutDirection()) as androidx.compose.ui.unit.LayoutDirection
                val boxViewConfiguration = composer.consume(SwipeableThresholdsLambda.localViewConfiguration()) as TextFieldDecoration
                val boxFactory = ScaffoldChildLambda.Companion.factory()
                val boxMaterializer = MaterialThemeLambda.materializerOf(boxModifier)
                if (composer.currentApplier() !is HorizontalMinHeightMeasure) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startNode()
                if (composer.inserting()) {
                    composer.createNode(boxFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                LazyListItemProvider.set(composer, boxPolicy, ScaffoldChildLambda.Companion.setMeasurePolicy())
                LazyListItemProvider.set(composer, boxDensity, ScaffoldChildLambda.Companion.setDensity())
                LazyListItemProvider.set(composer, boxLayoutDirection, ScaffoldChildLambda.Companion.setLayoutDirection())
                LazyListItemProvider.set(composer, boxViewConfiguration, ScaffoldChildLambda.Companion.setViewConfiguration())
                composer.enableReusing()
                boxMaterializer.invoke(MeasureSlot(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-2137368960)
                val boxScope = BoxScopeHolder.INSTANCE as BoxAlignScope
                val rowModifier = ReflectionLoader.fillMaxSize(CoreTextFieldColors.EMPTY as CoreTextFieldColors)
                composer.startReplaceableGroup(693286680)
                val horizontalArrangement = InfiniteTransitionAnimateValue.start()
                val rowPolicy = RowPolicies.rowMeasurePolicy(horizontalArrangement, AlignmentValue.Companion.top(), composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val rowDensity = composer.consume(SwipeableThresholdsLambda.localDensity()) as ZIndexValueAccessor
                val rowLayoutDirection = composer.consume(SwipeableThresholdsLambda.localLayoutDirection()) as androidx.compose.ui.unit.LayoutDirection
                val rowViewConfiguration = composer.consume(SwipeableThresholdsLambda.localViewConfiguration()) as TextFieldDecoration
                val rowFactory = ScaffoldChildLambda.Companion.factory()
                val rowMaterializer = MaterialThemeLambda.materializerOf(rowModifier)
                if (composer.currentApplier() !is HorizontalMinHeightMeasure) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startNode()
                if (composer.inserting()) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                LazyListItemProvider.set(composer, rowPolicy, ScaffoldChildLambda.Companion.setMeasurePolicy())
                LazyListItemProvider.set(composer, rowDensity, ScaffoldChildLambda.Companion.setDensity())
                LazyListItemProvider.set(composer, rowLayoutDirection, ScaffoldChildLambda.Companion.setLayoutDirection())
                LazyListItemProvider.set(composer, rowViewConfiguration, ScaffoldChildLambda.Companion.setViewConfiguration())
                composer.enableReusing()
                rowMaterializer.invoke(MeasureSlot(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-678309503)
                // rowScope.write supplies the width shares: 0.66f for the stage and 0.34f for the
                // side panel, which together make 1.0.
                val rowScope = RowScopeHolder.INSTANCE as FragmentStrictMode.write
                // With fullSize set, the stage fills the whole size instead of its 0.66f share,
                // while the side panel below still gets its 0.34f call.
                val stageModifier = if (fullSize != 0)
                    ReflectionLoader.fillMaxSize(CoreTextFieldColors.EMPTY as CoreTextFieldColors)
                else
                    rowScope.write(ReflectionLoader.fillMaxHeight(CoreTextFieldColors.EMPTY as CoreTextFieldColors), 0.66f, true)
                // Flags for StudioStage: changed bits 7-9 are kept, changed bits 28-30 move to
                // 10-12 and bit 6 is always set. The 12-bit shift moves rememberedInt bits 1-9 to
                // 13-21; for rememberedInt 0x2, only 0x2000 is added.
                val shifted = rememberedInt shl 12
                StudioStage.content(stageModifier, viewType, viewState, onBoolean, onAction2, onAction3, onAction4, composer,
                    (changed and 0x380) or 0x40 or ((changed shr 18) and 0x1c00) or (0xe000 and shifted) or (shifted and 0x70000) or (shifted and 0x380000))
                // The stacked branch makes the same StudioSidePanel call except for the modifier
                // and the boolean after itemList, which is false here.
                val panelModifier = rowScope.write(ReflectionLoader.fillMaxHeight(CoreTextFieldColors.EMPTY as CoreTextFieldColors), 0.34f, true)
                // In the first flag int, changed bits 7-9 go to 16-18 and bits 19-27 go to 22-30
                // through the 3-bit shift, with 0x240 always set. In the second, the 12-bit right
                // shift drops rememberedInt bits 13-21 to 1-9, bits 10-12 are kept and 0x38000 is
                // always set; the third int is 0.
                val changedShifted = changed shl 3
                val rememberedShifted = rememberedInt shr 12
                StudioSidePanel.content(panelModifier, viewType.stream, viewType.broadcast, viewType.state, viewType.isEnabled, viewState, impl, onStringBoolean, onString6, onString7, onUri, onString9, onString10, onAction11, itemList, false, composer,
                    ((changed shl 9) and 0x70000) or 0x240 or (0x1c00000 and changedShifted) or (0xe000000 and changedShifted) or (changedShifted and 0x70000000),
                    0x38000 or (rememberedShifted and 0xe) or (rememberedShifted and 0x70) or (rememberedShifted and 0x380) or (rememberedInt and 0x1c00), 0)
                // The ends unwind in reverse: the two row content groups, the row node, then its
                // two setup groups. The box and column unwind the same way below, ending with
                // group 945117408, and the number of calls must match the starts above exactly.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                val controlsAnchor = CoreTextFieldColors.EMPTY as CoreTextFieldColors
                // StudioControls is placed after the row node closes but still inside the box,
                // aligned bottom centre with 120 dp horizontal and 0 dp vertical padding. Its
                // flags move changed bits 7-9 to 4-6 and add 0x200 and 0x30000.
                StudioControls.content(
                    PaddingModifiers.paddingSymmetric(boxScope.align(controlsAnchor, AlignmentValue.Companion.bottomCenter()),
                        DpUnits.of(120.0f), DpUnits.of(0.0f)),
                    viewState, viewType.broadcast, impl, selectedIndex, columnScope, composer,
                    ((changed shr 3) and 0x70) or 0x200 or 0x30000)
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
                composer.endReplaceableGroup()
            } else {
                // Stacked layout: stage above the side panel
                composer.startReplaceableGroup(945121278)
                // No box is built in this branch and StudioControls is not drawn; the column holds
                // only the stage and the side panel.
                val columnModifier = ReflectionLoader.fillMaxSize(CoreTextFieldColors.EMPTY as CoreTextFieldColors)
                composer.startReplaceableGroup(-483455358)
                val verticalArrangement = InfiniteTransitionAnimateValue.top()
                val measurePolicy = SuspendAnimateLambda.columnMeasurePolicy(verticalArrangement, AlignmentValue.Companion.start(), composer, 0)
                composer.startReplaceableGroup(-1323940314)
                val density = composer.consume(SwipeableThresholdsLambda.localDensity()) as ZIndexValueAccessor
                val layoutDirection = composer.consume(SwipeableThresholdsLambda.localLayoutDirection()) as androidx.compose.ui.unit.LayoutDirection
                val viewConfiguration = composer.consume(SwipeableThresholdsLambda.localViewConfiguration()) as TextFieldDecoration
                val factory = ScaffoldChildLambda.Companion.factory()
                val materializer = MaterialThemeLambda.materializerOf(columnModifier)
                if (composer.currentApplier() !is HorizontalMinHeightMeasure) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startNode()
                if (composer.inserting()) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                LazyListItemProvider.set(composer, measurePolicy, ScaffoldChildLambda.Companion.setMeasurePolicy())
                LazyListItemProvider.set(composer, density, ScaffoldChildLambda.Companion.setDensity())
                LazyListItemProvider.set(composer, layoutDirection, ScaffoldChildLambda.Companion.setLayoutDirection())
                LazyListItemProvider.set(composer, viewConfiguration, ScaffoldChildLambda.Companion.setViewConfiguration())
                composer.enableReusing()
                materializer.invoke(MeasureSlot(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-1163856341)
                val columnScope = SuspendAnimateFunction.INSTANCE as ColumnContentScope
                // Outside full size, the stage fills the width and gets aspectRatio 1.77f, close
                // to 16/9 (about 1.78).
                val stageModifier = if (fullSize != 0)
                    ReflectionLoader.fillMaxSize(CoreTextFieldColors.EMPTY as CoreTextFieldColors)
                else
                    RatioModifiers.aspectRatio(ReflectionLoader.fillMaxWidth(CoreTextFieldColors.EMPTY as CoreTextFieldColors), 1.77f)
                val shifted = rememberedInt shl 12
                StudioStage.content(stageModifier, viewType, viewState, onBoolean, onAction2, onAction3, onAction4, composer,
                    (changed and 0x380) or 0x40 or ((changed shr 18) and 0x1c00) or (0xe000 and shifted) or (shifted and 0x70000) or (shifted and 0x380000))
                // The side panel gets weight 1.0f with fill true from columnScope, after the stage
                // in the column.
                val panelModifier = columnScope.weight(ReflectionLoader.fillMaxWidth(CoreTextFieldColors.EMPTY as CoreTextFieldColors), 1.0f, true)
                val changedShifted = changed shl 3
                val rememberedShifted = rememberedInt shr 12
                StudioSidePanel.content(panelModifier, viewType.stream, viewType.broadcast, viewType.state, viewType.isEnabled, viewState, impl, onStringBoolean, onString6, onString7, onUri, onString9, onString10, onAction11, itemList, true, composer,
                    ((changed shl 9) and 0x70000) or 0x240 or (0x1c00000 and changedShifted) or (0xe000000 and changedShifted) or (changedShifted and 0x70000000),
                    0x38000 or (rememberedShifted and 0xe) or (rememberedShifted and 0x70) or (rememberedShifted and 0x380) or (rememberedInt and 0x1c00), 0)
                // Closes the column content groups, the column node, its two setup groups and
                // finally group 945121278, mirroring the starts above.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // The overlay sits in its own group, which is opened and closed whether or not the
            // overlay is drawn.
            composer.startReplaceableGroup(945123548)
            // Because && binds tighter than ||, the overlay shows when fullScreen is true, or when
            // isEnabled holds with an empty message and neither busy nor paused. With fullScreen
            // false, isEnabled true, message "" and both flags false it shows; a message of "x"
            // hides it.
            if ((viewState.fullScreen as LazyRowState).read() as Boolean
                || viewType.isEnabled
                && ((viewState.message as LazyRowState).read() as String).length == 0
                && !((viewState.busy as LazyRowState).read() as Boolean)
                && !((viewState.paused as LazyRowState).read() as Boolean)) {
                val overlayAnchor = CoreTextFieldColors.EMPTY as CoreTextFieldColors
                // The overlay is centred only when compactLayout and fullScreen are both true; in
                // every other case it is aligned bottom start inside source.
                val overlayAlignment = if ((viewState.compactLayout as LazyRowState).read() as Boolean
                    && (viewState.fullScreen as LazyRowState).read() as Boolean) {
                    AlignmentValue.Companion.center()
                } else {
                    AlignmentValue.Companion.bottomStart()
                }
                // The fourth argument is true only when the stream state equals PUBLISHED. The
                // flags move changed bits 7-9 to 4-6.
                StudioOverlay.content(source.align(overlayAnchor, overlayAlignment), viewState, viewType.details,
                    LiveStream.State.PUBLISHED == viewType.state, composer, (changed shr 3) and 0x70, 0)
            }
            composer.endReplaceableGroup()
            // The back button is drawn in every layout, after the overlay. Its content is a
            // composable lambda wrapping StudioButtonContent(proxy), and its flags move changed
            // bits 16-18 to 1-3 with 0x6000 set.
            IconButtons.iconButton(onBackClick, null, false, null,
                ComposeResources.composableLambda(composer, -1953609427, StudioButtonContent(proxy)) as Function2<ComposerScope, Int, Unit>,
                composer, ((changed shr 15) and 0xe) or 0x6000, 14)
            // The badge shows only when resourceList is null and viewerStats is present.
            if (resourceList == null && viewType.viewerStats != null) {
                // Viewer count badge
                val viewerCount = (viewType.viewerStats.current ?: viewType.viewerStats.total)?.toInt() ?: 0
                val badgeAnchor = CoreTextFieldColors.EMPTY as CoreTextFieldColors
                // The badge is aligned to the top end of source with 8 dp outer padding and a
                // fixed background colour in the theme's small shape. A further 5 dp of inner
                // padding follows, so the row sits inside the tinted box.
                val badgeModifier = PaddingModifiers.padding(source.align(badgeAnchor, AlignmentValue.Companion.topEnd()), DpUnits.of(8.0f))
                val badgeColor = ColorValues.color(1291845632L shl 32)
                val rowModifier = PaddingModifiers.padding(
                    BackgroundModifiers.background(badgeModifier, badgeColor, ThemeAccess.shapes(composer, 8).small as ShapeValue),
                    DpUnits.of(5.0f))
                val verticalAlignment = AlignmentValue.Companion.centerVertically()
                composer.startReplaceableGroup(693286680)
                // Unlike the layout rows above, this row centres its children vertically.
                val rowPolicy = RowPolicies.rowMeasurePolicy(InfiniteTransitionAnimateValue.start(), verticalAlignment, composer, 48)
                composer.startReplaceableGroup(-1323940314)
                val rowDensity = composer.consume(SwipeableThresholdsLambda.localDensity()) as ZIndexValueAccessor
                val rowLayoutDirection = composer.consume(SwipeableThresholdsLambda.localLayoutDirection()) as androidx.compose.ui.unit.LayoutDirection
                val rowViewConfiguration = composer.consume(SwipeableThresholdsLambda.localViewConfiguration()) as TextFieldDecoration
                val rowFactory = ScaffoldChildLambda.Companion.factory()
                val rowMaterializer = MaterialThemeLambda.materializerOf(rowModifier)
                if (composer.currentApplier() !is HorizontalMinHeightMeasure) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startNode()
                if (composer.inserting()) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                LazyListItemProvider.set(composer, rowPolicy, ScaffoldChildLambda.Companion.setMeasurePolicy())
                LazyListItemProvider.set(composer, rowDensity, ScaffoldChildLambda.Companion.setDensity())
                LazyListItemProvider.set(composer, rowLayoutDirection, ScaffoldChildLambda.Companion.setLayoutDirection())
                LazyListItemProvider.set(composer, rowViewConfiguration, ScaffoldChildLambda.Companion.setViewConfiguration())
                composer.enableReusing()
                rowMaterializer.invoke(MeasureSlot(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                composer.startReplaceableGroup(-678309503)
                val eyePainter = ComposeResources.painterResource(com.lpl.lpleventsv2.R.drawable.ic_eye, composer)
                val iconDescription: String? = null
                // The eye icon is drawn in white with no content description.
                IconComposables.icon(eyePainter, iconDescription, null, ColorValues.white(), composer, 3080, 4)
                // Of the four padding values, only the first, 3 dp, is non-zero.
                val textModifier = PaddingModifiers.paddingWithDefaults(CoreTextFieldColors.EMPTY as CoreTextFieldColors,
                    DpUnits.of(3.0f), 0.0f, 0.0f, 0.0f, 14)
                val textColor = ColorValues.white()
                // The count is shown in white as its decimal string.
                TextComposables.text(viewerCount.toString(), textModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 432, 0, 65528)
                // Closes the badge row's two content groups, its node and its two setup groups, in
                // reverse order of the starts above.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }
    }
}

/**
 * A three-argument composable lambda that receives a ConstraintsScope, a composer and a flags int.
 * The remaining fields are captured state and callbacks, which it forwards into the sheet and main
 * content lambdas.
 */
internal class StudioModalSheetContent(
	private var palette: ColorPalette,
	private var unassignedTracksListDragContext: DragContext,
	private var parentChanged: Int,
	private var screenState: StudioScreenState,
	private var studioState: StudioModel.State,
	private var tracks: List<Track>,
	private var onBackPressed: Function0<Unit>,
	private var selectedTrackTakes: List<Take>,
	private var savedMarkers: Markers,
	private var showGallery: Function1<Boolean, Unit>,
	private var showGalleryAnimated: Function0<Unit>,
	private var onGifsButtonClicked: Function0<Unit>,
	private var onSaveCurrentProject: Function0<Unit>,
	private var exportState: Int,
	private var playAll: Function2<String, Boolean, Unit>,
	private var onSoloAvailableTrack: Function1<String, Unit>,
	private var onUnSoloAvailableTrack: Function1<String, Unit>,
	private var onAddImageAvailableTrack: Function1<Uri, Unit>,
	private var onAddOverdubAvailableTrack: Function1<String, Unit>,
	private var onAddTextAvailableTrack: Function1<String, Unit>,
	private var onLabelGroupClicked: Function0<Unit>,
	private var applyText: FxEditorPanelDelegate,
) : Lambda<Unit>(3), Function3<ConstraintsScope, UiComposer, Int, Unit> {
    override fun invoke(scope: ConstraintsScope, composer: UiComposer, changed: Int) {
        // When bits 1-3 of changed are all 0, dirty gains 4 if the composer reports scope as
        // changed and 2 otherwise. This way the skip test below always sees a settled value for
        // scope.
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = changed or if (composer.changed(scope)) 4 else 2
        }
        // The body is skipped only when dirty masked with 0x5b equals 18 (bits 1 and 4 set; bits
        // 0, 3 and 6 clear) and the composer is skipping. For example, dirty 0x12 can skip but
        // dirty 0x14 cannot.
        if ((dirty and 0x5b) == 18 && composer.skipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TracingHooks.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                // Only touches the source-location string while a trace is running.
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:72)", "")
            }
            // The height below is worked out from the same constraints as this width.
            val maxWidth = ConstraintsUtil.maxWidth(scope.constraints())
            val density = composer.current(DensityLocal.local() as CompositionKey) as DensityConverter
            // With the preview shown, the 16:9 video height is taken off the available height.
            val bottomPadding = if ((screenState.previewVisible as ValueState<*>).value() as Boolean) {
                // Example: maxWidth 1080 px and maxHeight 2400 px give 2400 − 607.5 = 1792.5 px,
                // which is then converted to dp.
                density.floatPxToDp(ConstraintsUtil.maxHeight(scope.constraints()) - maxWidth * 9.0f / 16.0f)
            } else {
                // Without the preview, the whole max height in px is converted to dp.
                density.intPxToDp(ConstraintsUtil.maxHeight(scope.constraints()))
            }
            // The sheet background is the first colour of the palette.
            val sheetBackground = palette.colors[0].value
            val contentColor = ColorDefaults.contentColor()
            val scrimColor = ColorDefaults.scrimColor()
            // The sheet content lambda gets the computed bottomPadding, and the main content
            // lambda gets the scope and every callback. Infix shr, and and or group left to right,
            // so the flag int is ((parentChanged shr 3) and 0x380) or 0x6d80006, which moves
            // parentChanged bits 10-12 to 7-9.
            SheetLayouts.modalSheetLayout(
                ComposableLambdas.create(
                    composer,
                    -1877803239,
                    StudioSheetContent(bottomPadding, studioState, screenState, tracks, parentChanged),
                ) as Function3<*, *, *, *>,
                null,
                unassignedTracksListDragContext,
                null,
                0.0f,
                sheetBackground,
                contentColor,
                scrimColor,
                ComposableLambdas.create(
                    composer,
                    -656190575,
                    StudioMainContent(
                        screenState, studioState, scope, parentChanged, onBackPressed, tracks,
                        selectedTrackTakes, savedMarkers, showGallery, showGalleryAnimated,
                        onGifsButtonClicked, onSaveCurrentProject, exportState, playAll,
                        onSoloAvailableTrack, onUnSoloAvailableTrack, onAddImageAvailableTrack,
                        onAddOverdubAvailableTrack, onAddTextAvailableTrack, onLabelGroupClicked,
                        applyText,
                    ),
                ) as Function2<*, *, *>,
                composer,
                parentChanged shr 3 and 0x380 or 0x6d80006,
                26,
            )
        }
    }
}
