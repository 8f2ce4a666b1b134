/*
 * Passes cached database responses on as their JSON text, skipping null responses and responses
 * whose JSON is null.
 */
package com.prirero.android.models.agenda

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector


class CompanionWriteCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as DBCachedResponse?)?.responseJson?.let { emitted ->
            collector.emit(emitted)
        }
    }
}
