/*
 * Composable callable that renders the fragment's session details from the current value of the
 * view model's sessionDetails; SessionDetailsComposableLambda supplies it as the Scaffold content.
 */
package com.prirero.android.offline.sessiondetails

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal class SessionDetailsColumnLambda internal constructor(
    private val sessionDetailsFragment: SessionDetailsFragment
) {
    // Scaffold body: shows the current session details state
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        sessionDetailsFragment.SessionDetailsContent(sessionDetailsFragment.viewModel.sessionDetails.value)
    }
}
