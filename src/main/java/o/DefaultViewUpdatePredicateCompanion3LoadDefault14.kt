/*
 * Sends a POST and casts the result to String, so any other result type throws. It then parses the
 * string with the shared Jackson mapper and emits the value. Failures propagate.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

suspend fun <T> EventRepository.postAndConvert(collector: FlowCollector<T>, url: String, headers: Map<String, String>?, parameters: Map<String, String>, serverUpdate: Boolean, reference: TypeReference<T>) {
    val valueAsString = request("POST", url, headers as Map<String, Any>?, parameters, serverUpdate) as String
    val convertedValue = EventRepository.mapper.readValue(valueAsString, reference)
    collector.emit(convertedValue)
}
