/*
 * Composable callable that builds the session-details screen as a Scaffold whose top bar and body
 * are handed to separate lambda classes, all bound to one fragment.
 */
package com.prirero.android.offline.sessiondetails

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class SessionDetailsComposableLambda internal constructor(
    private val isDarkTheme: Boolean,
    private val buttonText: Long,
    private val borderColor: Long,
    private val sessionDetailsFragment: SessionDetailsFragment
) {
    @Composable
    operator fun invoke() {
        // Each slot builds a new wrapper every time it is composed, and the content slot passes
        // the Scaffold's padding values on to the column lambda.
        Scaffold(
            topBar = { SessionDetailsBodyLambda(buttonText, borderColor, sessionDetailsFragment)() },
            // Screen background depends on the theme
            backgroundColor = if (isDarkTheme) Color(0xFF18191A) else Color(0xFFF2F2F2),
            content = { SessionDetailsColumnLambda(sessionDetailsFragment)(it) }
        )
    }
}
