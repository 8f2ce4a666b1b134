package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<T>
) : FlowCollector<String> {
    /**
     * The reference fixes T, and JSON that does not match it throws here.
     */
    override suspend fun emit(value: String) {
        val mapper = ApiClient.mapper()
        val decoded = mapper.readValue(value, reference)
        val downstream = collector
        downstream.emit(decoded)
    }
}
