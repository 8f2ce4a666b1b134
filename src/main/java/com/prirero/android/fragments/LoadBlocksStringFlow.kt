package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import shared.CachedDocument

/**
 * Yields each cached document's JSON string; null documents or null JSON emit nothing.
 */
class LoadBlocksStringFlow(private val flow: Flow<CachedDocument?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(LoadBlocksStringCollector(collector))
    }
}
