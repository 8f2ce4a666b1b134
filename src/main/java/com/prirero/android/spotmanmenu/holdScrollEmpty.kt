package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState

/**
 * Runs an empty scroll with the priority that prevents user input
 * @receiver scroll state to lock
 */
internal suspend fun ScrollableState.holdScrollEmpty() {
    // The block is empty, so PreventUserInput priority is taken and released immediately.
    scroll(MutatePriority.PreventUserInput) {}
}
