package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import o.`BorderKt$drawGenericBorder$1`

/**
 * Runs an empty scroll with the priority that prevents user input
 * @receiver scroll state to lock
 */
internal suspend fun `BorderKt$drawGenericBorder$1`.holdScrollEmpty() {
    // The block is empty, so PreventUserInput priority is taken and released immediately.
    read(MutatePriority.PreventUserInput) {}
}
