package o

import androidx.compose.foundation.lazy.LazyListState
import com.prirero.android.spotmanmenu.holdScrollEmpty
import com.prirero.android.spotmanmenu.holdScrollUntilCancelled

/**
 * The side menu list's scroll lock while the "syncing" card shows: show() holds the list against
 * user scrolling until hide(), whose empty scroll at the same priority ends the hold.
 */
class GenericBorderLambda(val listState: LazyListState) {
    suspend fun show() = listState.holdScrollUntilCancelled()

    suspend fun hide() = listState.holdScrollEmpty()
}
