/*
 * Composable content lambda that draws the close drawable as a tinted Material icon.
 */
package o

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.lpl.lpleventsv2.R

private class CloseIconContent(
    private val alive: KeepAlive,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The tint is the first entry of alive.colors, so that collection must not be empty.
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = "close",
            tint = alive.colors[0].color,
        )
    }
}
