package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class ReadingCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val reference: TypeReference<*>
) : FlowCollector<T> {

    /**
     * Each value is cast to String? and decoded with the shared reader into reference.
     */
    override suspend fun emit(value: T) {
        collector.emit(
            EventSource.reader().readValue(value as String?, reference)
        )
    }

}
