/*
 * Sends a GET request with the params, no headers and flag as the cache option, parses the body
 * into the reference's type, and emits one value.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class GetTypedRequestLambda(
    private val client: EventRepository,
    private val method: String,
    private val params: Map<String, Any>,
    private val flag: Boolean,
    private val reference: TypeReference<*>
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // Request and parse errors are not caught here, unlike GetRequestLambda; they reach the
        // flow's collector.
        val raw = client.request("GET", method, params = params, headers = emptyMap(), cache = flag)
        // The unchecked cast lets a wildcard reference drive readValue.
        @Suppress("UNCHECKED_CAST")
        val converted = EventRepository.mapper.readValue<Any>(raw, reference as TypeReference<Any>)
        collector.emit(converted)
    }
}
