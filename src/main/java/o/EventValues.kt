/*
 * Looks up a cached database response for the current event and emits its first decoded value
 * once.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

// Emits the first decoded value of the query, or null when there is none.
internal suspend fun FlowCollector<Any?>.emitEventValue(
    source: EventRepository,
    query: String
) {
    // A missing event falls back to an empty identifier instead of failing the lookup.
    val appEIDPID = if (source.event == null) "" else source.event!!.appEIDPID
    val reference = MapListTypeReference()
    // flowOn moves the upstream query work onto source.dispatcher, and firstOrNull stops after one
    // item, so later database updates never reach the collector.
    emit(
        TypedValueFlow(
            NullableStringFlow(
                source.db.prireRoDao().observeResponse(query, 0, appEIDPID)
                    .distinctUntilChanged()
            ),
            reference
        )
            .flowOn(source.dispatcher)
            .firstOrNull()
    )
}
