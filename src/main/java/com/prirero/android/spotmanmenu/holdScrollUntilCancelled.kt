package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.awaitCancellation
import o.`BorderKt$drawGenericBorder$1`

/**
 * Holds a scroll lock until the coroutine is cancelled
 * @receiver scroll state to lock
 */
internal suspend fun `BorderKt$drawGenericBorder$1`.holdScrollUntilCancelled() {
    // Keeps user input from scrolling until the coroutine is cancelled
    read(MutatePriority.PreventUserInput) {
        // awaitCancellation never returns normally, so the PreventUserInput lock stays held until
        // this coroutine is cancelled.
        awaitCancellation()
    }
}
