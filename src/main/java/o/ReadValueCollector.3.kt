package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ReadValueCollector(
    private val target: FlowCollector<Map<String, Any>>,
    private val reference: TypeReference<Map<String, Any>>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Malformed JSON throws here and aborts collection of the whole flow.
        val converted = ApiClient.mapper().readValue(value, reference)
        target.emit(converted)
    }
}
