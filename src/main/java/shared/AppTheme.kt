package shared

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.AppColors
import app.LocalAppColors

/** The app's theme for Compose screens: the current theme's toolbar colours, in Material. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalAppColors provides AppColors.fromTheme()) {
        MaterialTheme(content)
    }
}
