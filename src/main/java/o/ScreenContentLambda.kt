/*
 * Renders the input bar inside the overlay's animated visibility scope. Each call hands the
 * captured view state and the poll state's input settings to StreamInputBar.render.
 */
package o

import kotlin.jvm.internal.Intrinsics

internal class ScreenContentLambda(
    private val viewState: ViewState,
    private val pollState: StreamLessModel.PollUiState,
    private val changed: Int
) : (VisibilityScope, UiComposer, Int) -> Unit {

    override fun invoke(element: VisibilityScope, o: UiComposer, o2: Int) {
        val tracer = CompositionTracing.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.StreamLessScreen.<anonymous>.<anonymous>.<anonymous> (StreamLessScreen.kt:94)",
                ""
            )
        }
        // The flags are (changed and 112) or 3072; for example, changed 0x1FF gives 0x70 or 0xC00,
        // which is 0xC70.
        StreamInputBar.render(
            null,
            viewState,
            pollState.inputSettings,
            true,
            o,
            changed and 112 or 3072,
            1
        )
    }
}
