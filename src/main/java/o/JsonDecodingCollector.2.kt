package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each upstream element must be a JSON string; anything else throws ClassCastException.
 */
class JsonDecodingCollector<T>(private val collector: FlowCollector<T>, private val reference: TypeReference<T>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(AudioDataSource.mapper().readValue(value as String, reference))
    }
}
