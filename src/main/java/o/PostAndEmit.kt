/*
 * Sends a POST through the repository, decodes the string reply into T with the given type
 * reference, and emits it.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

suspend fun <T> FlowCollector<T>.postAndEmit(
	manager: EventRepository,
	method: String,
	data: Map<String, Any>,
	headers: Map<String, String>,
	includeUrlEID: Boolean,
	typeReference: TypeReference<T>
) {
	// A reply that is not a String throws ClassCastException.
	val stringResult = manager.request("POST", method, data, headers, includeUrlEID) as String
	 val result = EventRepository.mapper.readValue<T>(stringResult, typeReference)
	emit(result)
}
