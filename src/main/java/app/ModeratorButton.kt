/*
 * Draws a horizontal row of equally wide moderator buttons, one for each entry in the view model's
 * moderators list. A click passes the view model's current app script id and that entry's
 * AppScriptInfo to onEvent. A selected entry gets a light grey circular fill. A Runnable wrapper
 * that holds a lambda is also declared here.
 */
package app

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirero.android.models.AppScriptInfo

@Composable
fun ModeratorRow(
    viewModel: ModeratorRowModel,
    onEvent: (String, AppScriptInfo) -> Unit) {

    Row(modifier = Modifier.padding(top = 16.dp)) {
        viewModel.moderators.forEach {
            // Every button receives the same currentAppScriptId as its first argument, rather than
            // an id taken from its own entry.
            ModeratorButtonComposable(viewModel.currentAppScriptId, it, onEvent)
        }
    }
}

@Composable
fun RowScope.ModeratorButtonComposable(
    moderatorId: String,
    appScript: ModeratorButtonModel,
    onEvent: (String, AppScriptInfo) -> Unit) {

    // Only a selected entry gets the light grey fill; the others stay transparent, so the row
    // behind them shows through.
    val backgroundColor = if (appScript.selected)
        Color(0xFFF2F2F2) else
            Color.Transparent

    // The background comes before padding, so the circle covers the padded area. weight(1f) splits
    // the row evenly, so three buttons each take one third of the width.
    Row(
        modifier = Modifier
            .clickable { onEvent(moderatorId, appScript.appScriptInfo) }
            .background(backgroundColor, CircleShape)
            .padding(8.dp)
            .weight(1f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // contentDescription is null, so accessibility services treat the icon as decorative.
        Image(
            painter = rememberIconPainter(resolveIconUrl(appScript.icon)),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        // A null name shows as empty text, which leaves only the icon visible.
        Text(
            text = appScript.name ?: ""
        )

    }
}

class NoOpRunnable(@JvmField val lambda: () -> Unit) : Runnable{
    // Only builds an empty list; the stored lambda is not invoked here.
    override fun run() {
        java.util.Collections.emptyList<Any>()
    }
}
