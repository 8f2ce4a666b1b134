/*
 * Issues a GET through the repository and emits the response body, parsed against the given type
 * reference, as a single value.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

internal class BlockListFetch(
    private val source: EventRepository,
    private val url: String,
    private val headers: Map<String, String>,
    private val flag: Boolean,
    private val reference: TypeReference<*>,
) {
    suspend fun fetch(collector: FlowCollector<Any?>) {
        collector.emit(
            EventRepository.mapper.readValue(
                source.request("GET", url, headers = headers, cache = flag),
                reference
            ),
        )
    }
}
