package com.prirero.android.fragments

import common.Monitor
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the [String] value of each [Monitor], skipping null items and null values.
 */
internal class NonNullStringCollector(private val collector: FlowCollector<String>) : FlowCollector<Monitor?> {
    /**
     * Skipped items emit nothing, so downstream may receive fewer values than arrived.
     */
    override suspend fun emit(value: Monitor?) {
        value?.value?.let { text ->
            collector.emit(text)
        }
    }
}
