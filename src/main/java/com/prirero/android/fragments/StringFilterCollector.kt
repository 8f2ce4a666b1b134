package com.prirero.android.fragments

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

// Forwards the content string of an entry when both the entry and its content are not null.
internal class StringFilterCollector(private val collector: FlowCollector<String>) :
    FlowCollector<DBCachedResponse?> {

    /**
     * Skipped entries emit nothing, so downstream counts can be lower than upstream's.
     */
    override suspend fun emit(value: DBCachedResponse?) {
        (value?.responseJson)?.let { collector.emit(it) }
    }
}
