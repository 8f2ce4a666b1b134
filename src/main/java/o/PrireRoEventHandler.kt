package o

import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * Handler for inbound [PrireRoEvent]s.
 */
interface PrireRoEventHandler {

    /**
     * Renews the current event's session; false when it could not be renewed.
     */
    suspend fun canRenew(): Boolean

    /**
     * Renews the session of [event]; [onFailure] runs when the node refuses it for good.
     */
    suspend fun renewSession(
        event: PrireRoEvent,
        onFailure: (() -> Unit)?
    )
}
