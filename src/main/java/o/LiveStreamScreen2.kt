/*
 * Moves a modal bottom sheet to match the caption-sheet flag. When the flag is set, the sheet
 * half-expands if its anchors include HalfExpanded and expands fully otherwise. When the flag is
 * clear, the sheet is hidden.
 */
package o

import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.CoroutineScope

class LiveStreamScreen2(
    private val cpu: ViewState,
    private val holder: ReflectionHelper,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (cpu.showCaptionSheet.read()) {
            // The check looks at the anchor map's values, not its keys.
            val desiredState = if ((holder.anchors.read()).values.contains(
                    ModalBottomSheetValue.HalfExpanded
                )
            ) {
                ModalBottomSheetValue.HalfExpanded
            } else ModalBottomSheetValue.Expanded

            holder.animateTo(
                desiredState,
                holder.animationSpec
            )
        } else holder.animateTo(
            ModalBottomSheetValue.Hidden,
            holder.animationSpec
        )
    }
}
