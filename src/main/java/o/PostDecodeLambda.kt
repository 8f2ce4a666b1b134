/*
 * Runs one POST through client.request with flag as the cache argument, parses the String reply
 * into a map and emits it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class PostDecodeLambda(private val client: EventRepository, private val url: String, private val headers: Map<*, *>, private val params: Map<*, *>, private val flag: Boolean, private val reference: TypeReference<Map<String, Any?>>) {
    suspend operator fun invoke(it: FlowCollector<Any?>) {
        // Request, cast and parse errors are not caught here, so they propagate out of invoke.
        it.emit(EventRepository.mapper.readValue<Map<String, Any?>>(
            client.request(method = "POST", url = url, headers = headers as Map<String, String>, params = params as Map<String, Any>, cache = flag) as String, reference))
    }
}
