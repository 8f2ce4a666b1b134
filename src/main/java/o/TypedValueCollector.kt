/*
 * Parses each upstream JSON string with the shared mapper into reference's type and passes it on;
 * the cast to T is not checked against reference.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class TypedValueCollector<T>(private val collector: FlowCollector<T>,
                             private val reference: TypeReference<*>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val json = value as String
        collector.emit(EventRepository.mapper.readValue(json, reference) as T)
    }
}
