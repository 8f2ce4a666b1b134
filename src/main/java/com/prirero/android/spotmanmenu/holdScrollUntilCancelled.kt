package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.awaitCancellation
import androidx.compose.foundation.gestures.ScrollableState

/**
 * Holds a scroll lock until the coroutine is cancelled
 * @receiver scroll state to lock
 */
internal suspend fun ScrollableState.holdScrollUntilCancelled() {
    // Keeps user input from scrolling until the coroutine is cancelled
    scroll(MutatePriority.PreventUserInput) {
        // awaitCancellation never returns normally, so the PreventUserInput lock stays held until
        // this coroutine is cancelled.
        awaitCancellation()
    }
}
