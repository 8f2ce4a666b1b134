/*
 * Converts each map emitted upstream into T with the shared EventRepository mapper and the given
 * type reference, and forwards the result to the wrapped collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

class JsonConvertingCollector<T: Any>(private val collector: FlowCollector<T>,
                                      private val reference: TypeReference<T>) : FlowCollector<Map<String, Any>?> {

    override suspend fun emit(value: Map<String, Any>?) {
        collector.emit(EventRepository.mapper.convertValue(value, reference))
    }
}
