/*
 * Wraps a flow of cached-response rows as a flow of their JSON strings, dropping rows that have
 * none.
 */
package com.prirero.android.bottombar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TextFlow(private val source: Flow<Any?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(MappedCollector(collector))
    }
}
