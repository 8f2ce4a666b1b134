package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector

import core.CacheEntry

// Forwards only the entries that carry data.
class CacheEntryDataCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<CacheEntry?> {
    override suspend fun emit(value: CacheEntry?) {
        // Null entries are skipped as well, so downstream never receives null.
        value?.data?.let { collector.emit(it) }
    }
}
