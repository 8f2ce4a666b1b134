/*
 * Holds a composable lambda that draws ThemedIndicator with the given scope and helper, coloured
 * from Themer.getColor() on each call.
 */
package o

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.Themer

val ContentLambda: @Composable (ContentScope, DensityHelper) -> Unit = {
    animatedComposeView, dp ->
        ThemedIndicator(
            animatedComposeView,
            dp,
            color = Color(Themer.getColor()),
        )
}
