/*
 * Carries BusEvent values: senders emit into the internal mutable flow, and collectors read the
 * read-only view.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EventBus(val scope: CoroutineScope) {
    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the event, and
     * events sent with no subscribers are lost.
     */
    internal val events = MutableSharedFlow<BusEvent>()
    val flow = events.asSharedFlow()
}
