package shared

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** A request to select a tab of the bottom bar: the first one, or the one with a title. */
sealed class TabSelection {
    object First : TabSelection()
    data class ByTitle(val title: String) : TabSelection()
}

/** The tab selection requests of the app. */
class TabSelectionEvents {
    private val mutableEvents = MutableSharedFlow<TabSelection>(extraBufferCapacity = 1)
    val events: SharedFlow<TabSelection> = mutableEvents
}
