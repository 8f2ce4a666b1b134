/*
 * Emits to the collector the first cached response for eventType, parsed from its JSON into a list
 * of maps, or null if none arrives.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

class EventQueryLambda(
    private val client: EventRepository,
    private val eventType: String
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val appEidPid = client.event.let { if (it != null) it.appEIDPID else "" }
        val listMapType = MapListTypeHolder()

        val listFlow = client.db.prireRoDao().observeResponse(eventType, 0, appEidPid)
            .distinctUntilChanged()

        // Parsing and the query run on client.dispatcher; firstOrNull stops collecting after the
        // first parsed value.
        TypedValueFlow(StringFieldFlow(listFlow), listMapType)
            .flowOn(client.dispatcher)
            .firstOrNull()
            .let { collector.emit(it) }
    }
}
