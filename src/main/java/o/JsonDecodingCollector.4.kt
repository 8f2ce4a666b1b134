package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingCollector<T>(private val collector: FlowCollector<Map<String, Any?>>, private val reference: TypeReference<Map<String, Any?>>): kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each upstream value must be a JSON String; other types throw ClassCastException, and
        // parse errors end the collection.
        collector.emit(ApiClient.mapper().readValue(value as String, reference))
    }
}
