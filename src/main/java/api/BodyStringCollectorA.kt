/*
 * Forwards the responseJson of each upstream DBCachedResponse to the wrapped collector, skipping
 * null values and null bodies.
 */
package api

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class BodyStringCollectorA<T>(private val collector: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val bodyString = (value as DBCachedResponse?)?.responseJson
        bodyString?.let {
            collector.emit(it)
        }
    }
}
