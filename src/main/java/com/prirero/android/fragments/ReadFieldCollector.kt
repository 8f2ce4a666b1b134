package com.prirero.android.fragments

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Any non-null value that is not a DBCachedResponse throws ClassCastException at the cast.
 */
class ReadFieldCollector<T>(private val downstream: FlowCollector<String>) : FlowCollector<T?> {
    // Forwards the stored content of each entry; null entries and null content are skipped.
    override suspend fun emit(value: T?) {
        (value as DBCachedResponse?)?.responseJson?.also { downstream.emit(it) }
    }
}
