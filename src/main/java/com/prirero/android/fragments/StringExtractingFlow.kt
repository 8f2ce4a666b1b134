package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import core.Logger

// Emits the content string of each entry, skipping null entries and null content.
internal class StringExtractingFlow(private val flow: Flow<Logger.Companion?>) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Entries without content are dropped, so downstream may receive fewer items.
        flow.collect(StringFilterCollector(collector))
    }
}
