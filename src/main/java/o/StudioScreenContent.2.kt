package o

import android.net.Uri
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

/**
 * Composable body run inside a constraints scope. It wraps the studio's main content in a modal
 * sheet layout and passes it the screen state and callbacks captured here.
 */
internal class StudioScreenContent(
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
        var dirty = changed
        // If the caller gave no change bits for scope, ask the composer. 4 means scope changed, 2
        // means it did not.
        if ((changed and 0xe) == 0) {
            dirty = changed or if (composer.changed(scope)) 4 else 2
        }
        // Skips recomposition only when the change bits say nothing relevant changed and the
        // composer allows skipping.
        if ((dirty and 0x5b) == 18 && composer.skipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TracingHooks.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                // Only touches the source-location string while a trace is running.
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:72)", "")
            }
            // Example: with maxWidth 1080 px the preview takes 1080 * 9 / 16 = 607.5 px. A
            // maxHeight of 1920 px then leaves 1312.5 px, converted to dp.
            val maxWidth = ConstraintsUtil.maxWidth(scope.constraints())
            val density = composer.current(DensityLocal.local() as CompositionKey) as DensityConverter
            // With the preview shown, the 16:9 video height is taken off the available height.
            val bottomPadding = if ((screenState.previewVisible as ValueState<*>).value() as Boolean) {
                density.floatPxToDp(ConstraintsUtil.maxHeight(scope.constraints()) - maxWidth * 9.0f / 16.0f)
            } else {
                density.intPxToDp(ConstraintsUtil.maxHeight(scope.constraints()))
            }
            // The sheet background is the palette's first colour, so the palette must not be
            // empty.
            val sheetBackground = palette.colors[0].value
            val contentColor = ColorDefaults.contentColor()
            val scrimColor = ColorDefaults.scrimColor()
            // Both content lambdas are created with fixed keys, so the composer can match their
            // groups across recompositions.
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
