/*
 * Invoking it as a function performs one POST through client and emits the decoded response
 * exactly once to the given collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends a POST request, converts the response with [reference] and emits the result.
 */
class RequestPostDecodeLambda(
    private val client: EventRepository,
    private val url: String,
    private val headers: Map<String, Any?>,
    private val body: Map<String, Any?>,
    private val flag: Boolean,
    private val reference: TypeReference<*>
) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // The response must be a non-null String, otherwise the cast throws before anything is
        // emitted.
        val response = client.request("POST", url, headers as Map<String, Any>?, body as Map<String, String>, flag) as String
        val data = EventRepository.mapper.readValue(response, reference)
        collector.emit(data)
    }
}
