/*
 * Forwards each upstream value's responseJson downstream, skipping null values and null JSON; any
 * other type fails the cast.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class StringFieldCollector<T>(private val collector: FlowCollector<String>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val sourceField = value as DBCachedResponse?
        sourceField?.responseJson?.let { collector.emit(it) }
    }
}
