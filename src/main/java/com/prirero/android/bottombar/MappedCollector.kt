/*
 * Forwards the responseJson of each cached-response row, skipping null rows and null JSON; other
 * element types fail the cast.
 */
package com.prirero.android.bottombar

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

class MappedCollector<T>(private val downstream: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as DBCachedResponse?)?.responseJson?.let { downstream.emit(it) }
    }
}
