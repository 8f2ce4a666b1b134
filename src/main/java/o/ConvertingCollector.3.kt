package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class ConvertingCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<*>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast is unchecked, so a mismatched reference fails downstream, not here.
        @Suppress("UNCHECKED_CAST")
        collector.emit(ApiClient.objectMapper().convertValue(value, reference) as T)
    }
}
