/*
 * Handler called with a collector and a throwable, which it ignores; it emits the stored response
 * for the endpoint, parsed as a map.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class FetchEventFlow(
    private val client: EventRepository,
    private val endpoint: String
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable) {
        // Without an event the lookup uses an empty id.
        val event = if (client.isEventInitialized) client.event else null
        val pid = if (event != null) event.appEIDPID else ""
        val typeRef = MapTypeReference()
        // distinctUntilChanged skips repeated identical rows from the observed query.
        val rawFlow = client.db.prireRoDao().observeResponse(endpoint, 0, pid).distinctUntilChanged()
        val mapped = TypedMapFlow(EventIdFlow(rawFlow), typeRef)
        // firstOrNull stops after one map; null rows are dropped, so it waits for a non-null
        // responseJson, and flowOn moves upstream work onto the repository dispatcher.
        val first = mapped.flowOn(client.dispatcher).firstOrNull()
        collector.emit(first)
    }
}
