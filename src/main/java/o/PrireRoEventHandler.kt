package o

import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * Handler for inbound [PrireRoEvent]s.
 */
interface PrireRoEventHandler {

    /**
     * A value indicating if this handler is enabled or not.
     */
    suspend fun isEnabled(): Boolean

    /**
     * Handles an inbound [PrireRoEvent].
     *
     * @param event event data to handle.
     */
    suspend fun handleEvent(
        event: PrireRoEvent,
        callback: () -> Unit
    )
}
