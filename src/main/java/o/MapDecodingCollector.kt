/*
 * Decodes each incoming JSON string into a map with the shared mapper and emits it downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class MapDecodingCollector<T>(
	private val collector: FlowCollector<Map<String, Any>>,
	private val reference: TypeReference<Map<String, Any>>
): FlowCollector<String> {

	override suspend fun emit(value: String) {
		// Malformed JSON makes readValue throw, which ends collection.
		val decode = EventRepository.mapper.readValue<Map<String, Any>>(value, reference)
		collector.emit(decode)
	}

}
