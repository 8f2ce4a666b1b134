/*
 * Runs a GET through the client and emits the body, parsed by the shared mapper into the type that
 * reference describes.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class TypedGetLambda(
    private val client: EventRepository,
    private val url: String,
    private val params: Map<String, Any?>,
    private val useCache: Boolean,
    private val reference: TypeReference<*>
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Throws ClassCastException if the request result is not a String.
        val data = client.request("GET", url, params = params as Map<String, Any>, headers = emptyMap(), cache = useCache) as String
        collector.emit(EventRepository.mapper.readValue(data, reference))
    }
}
