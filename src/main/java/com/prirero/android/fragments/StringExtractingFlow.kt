package com.prirero.android.fragments

import o.DBCachedResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the content string of each entry, skipping null entries and null content.
internal class StringExtractingFlow(private val flow: Flow<DBCachedResponse?>) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Entries without content are dropped, so downstream may receive fewer items.
        flow.collect(StringFilterCollector(collector))
    }
}
