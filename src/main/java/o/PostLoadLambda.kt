/*
 * Sends a POST through EventRepository and parses the response with the shared mapper and the
 * given type reference. It then emits the parsed result.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

suspend fun PostLoadLambda(collector: FlowCollector<Any?>, client: EventRepository, url: String, params: Map<*, *>?, body: Map<*, *>, authenticated: Boolean, reference: TypeReference<*>) {
    val response = client.request("POST", url, params as Map<String, Any>?, body as Map<String, String>, authenticated)
    collector.emit(EventRepository.mapper.readValue(response, reference))
}
