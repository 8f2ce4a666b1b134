package com.prirero.android.bottombar

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Non-null values that are not a DBCachedResponse throw ClassCastException here.
 */
class CachedResponseJsonCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Any?> {
    // Forwards the stored JSON of each cache entry, skipping missing entries.
    override suspend fun emit(value: Any?) {
        (value as DBCachedResponse?)?.responseJson?.let { collector.emit(it) }
    }
}
