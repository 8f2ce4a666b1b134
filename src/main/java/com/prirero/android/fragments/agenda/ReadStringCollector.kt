package com.prirero.android.fragments.agenda

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * T is unchecked; a non-null value that is not a DBCachedResponse throws ClassCastException.
 */
class ReadStringCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {
    // Forwards the stored JSON text; entries without one are skipped.
    override suspend fun emit(value: T) {
        (value as DBCachedResponse?)?.responseJson?.let { string -> collector.emit(string) }
    }
}
