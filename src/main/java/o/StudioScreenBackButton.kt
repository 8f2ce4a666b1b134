/*
 * Draws a white back-arrow icon whose accessibility label is the translation of the general.back
 * key.
 */
package o

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only draws the icon and handles no clicks, so a caller must wrap it to make it act.
 */
@Composable
internal fun StudioScreenBackButton(dispatcher: Translator) {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = dispatcher.translate("general.back"),
        tint = Color.White
    )
}
