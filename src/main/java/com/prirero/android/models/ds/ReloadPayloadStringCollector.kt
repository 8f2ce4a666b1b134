/*
 * Adapts an untyped collector onto a string collector and forwards the JSON text of each cached
 * response.
 */
package com.prirero.android.models.ds

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class ReloadPayloadStringCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = (value as DBCachedResponse?)?.responseJson
        // Null values and responses with null JSON are skipped without emitting.
        if (result != null) {
            collector.emit(result)
        }
    }
}
