/*
 * Exposes a source flow as a flow of strings by wrapping the downstream collector in a
 * MappedCollector.
 */
package com.prirero.android.fragments

import com.prirero.android.bottombar.MappedCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(private val source: Flow<Any?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        return source.collect(MappedCollector(collector))
    }
}
