package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every string from the wrapped flow to the collector unchanged.
 */
class MappedFlow(private val flow: Flow<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {

        flow.collect(collector)
    }
}
