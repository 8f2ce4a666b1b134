/*
 * Casts each value to DBCachedResponse and forwards its responseJson. A null value or null JSON is
 * silently dropped.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class NonNullStringCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val stringValue = (value as DBCachedResponse?)?.responseJson
        if (stringValue != null) collector.emit(stringValue)
    }
}
