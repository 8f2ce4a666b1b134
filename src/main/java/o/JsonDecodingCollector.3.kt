package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T : Any>(private val collector: FlowCollector<T>,
                                     private val reference: TypeReference<T>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Each value must be a JSON String. Null or any other type throws before decoding.
        collector.emit(NoteLoadContext.objectMapper().readValue(value as String, reference))
    }
}
