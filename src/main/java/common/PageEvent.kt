package common

import kotlinx.coroutines.flow.MutableSharedFlow

/** A page event an app script posts (its name and data). */
data class PageEvent(val name: String?, val data: Map<String, Any>)

/** The page events of the app, as a flow the screens collect. */
class PageEventManager {
    val events = MutableSharedFlow<PageEvent>(extraBufferCapacity = 64)
}
