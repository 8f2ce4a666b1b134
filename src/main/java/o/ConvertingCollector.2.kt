package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class ConvertingCollector<T>
(private val collector: FlowCollector<T>,
private val reference: TypeReference<T>): FlowCollector<Any?>{
    override suspend fun emit(value: Any?) {
        // Each value is converted on emit; Jackson throws IllegalArgumentException when it does
        // not fit.
        val converted = DataRepository.objectMapper()
            .convertValue(value, reference)
        collector.emit(converted)
    }
}
