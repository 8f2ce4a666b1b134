/*
 * Sends a GET through the repository with the given headers and cache flag, then emits a single
 * value of type T decoded from the response text by the shared mapper. Request or decode
 * exceptions propagate to the caller.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class FetchConvertLambda<T>(
    private val loader: EventRepository,
    private val path: String,
    private val headers: Map<String, String>,
    private val cache: Boolean,
    private val reference: TypeReference<T>
) {

    suspend operator fun invoke(
        collector: FlowCollector<T>
    ) {
        val response = loader.request(
            "GET",
            path,
            headers = headers,
            cache = cache
        )
        collector.emit(
            EventRepository.mapper.readValue(response, reference)
        )
    }

}
