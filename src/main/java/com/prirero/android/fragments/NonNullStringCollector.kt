package com.prirero.android.fragments

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the stored body of each cached response, skipping null items and null bodies.
 */
internal class NonNullStringCollector(private val collector: FlowCollector<String>) : FlowCollector<DBCachedResponse?> {
    /**
     * Skipped items emit nothing, so downstream may receive fewer values than arrived.
     */
    override suspend fun emit(value: DBCachedResponse?) {
        value?.responseJson?.let { text ->
            collector.emit(text)
        }
    }
}
