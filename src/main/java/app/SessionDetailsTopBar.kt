/*
 * Draws a full-width text row with a left arrow and the translated "general.back" label in the
 * theme's content colour; tapping it sends a back press to the hosting activity's dispatcher.
 */
package app

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import o.LocalTranslator

/** The session details screen's top bar: a back button that leaves the screen. */
@Composable
fun SessionDetailsTopBar() {
    // The as? cast gives null when the composition's context is not a ComponentActivity, and a tap
    // then does nothing instead of throwing.
    val activity = LocalContext.current as? ComponentActivity
    Text(
        text = "\u2190 " + LocalTranslator.current.translate("general.back"),
        color = LocalThemeColors.current.contentColor,
        fontSize = 17.sp,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { activity?.onBackPressedDispatcher?.onBackPressed() }
            .padding(16.dp)
    )
}
