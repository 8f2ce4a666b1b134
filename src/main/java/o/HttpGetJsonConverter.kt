/*
 * Sends a GET request with no headers through the repository, parses the response into the given
 * list type, and emits the parsed list.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class HttpGetJsonConverter(
    private val audioDataSource: EventRepository,
    private val url: String,
    private val params: Map<String, String>?,
    private val allowRedirects: Boolean,
    private val reference: TypeReference<List<Any?>>
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        audioDataSource.request(
            method = "GET",
            url = url,
            params = params,
            headers = emptyMap(),
            cache = allowRedirects
        )
            .let {
                // If the request or parsing throws, the exception propagates and nothing is
                // emitted.
                EventRepository.mapper
                    .readValue(it, reference)
            }
            .also { collector.emit(it) }

    }

}
