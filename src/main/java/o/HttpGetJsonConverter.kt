package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

internal class HttpGetJsonConverter(
    private val audioDataSource: AudioDataSource,
    private val url: String,
    private val params: Map<String, String>?,
    private val allowRedirects: Boolean,
    private val reference: TypeReference<List<Any?>>
) {
    /**
     * Request and conversion failures propagate to the caller here; on success the converted list
     * is emitted exactly once.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        audioDataSource.httpRequest(
            method = "GET",
            url = url,
            params = params,
            allowRedirects = allowRedirects
        )
            .let {
                AudioDataSource.objectMapper
                    .convertValue(it, reference)
            }
            .also { collector.emit(it) }

    }

}
