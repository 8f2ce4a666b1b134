/*
 * Places the studio form in the column, filling its height at a width the caller supplies.
 */
package o

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Despite its name, modifier is a Dp width, not a Modifier, and the function must be called within
 * a ColumnScope.
 */
@Composable
internal fun ColumnScope.StudioScreenContentBody(
    modifier: Dp,
    state: StudioContract.UiState,
    holder: ViewState,
    items: List<StudioItem>?
) {
    // orEmpty turns a null items list into an empty one, so the form always gets a list.
    StudioScreenForm(
        modifier = Modifier.fillMaxHeight().width(modifier),
        state = state,
        holder = holder,
        items = items.orEmpty()
    )
}
