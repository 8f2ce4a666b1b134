package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.FlowCollector

/**
 * Parses each incoming JSON string with [reference] and passes the result on to [collector].
 */
class JsonDecodingCollector<T>(
    private val collector: FlowCollector<T>,
    private val reference: TypeReference<*>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each value must be a String or this throws ClassCastException; the cast to T is
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        val data = ApiClient.mapper().readValue(value as String, reference) as T
        collector.emit(data)
    }
}
